/*
 * Runs a started Android service that owns one VideoDownloadManager and turns command intents into
 * calls on it. onStartCommand accepts only one fixed action and dispatches on the int extra
 * "type". Some commands act on the downloader at once, while list commands hand DownloadItem lists
 * to runnables on new threads. Those runnables call saveTasks, which parses each item's download
 * JSON into one queued KnowledgeDownloadInfo per video part plus one for the picture. The
 * downloader is created in onCreate, which Android runs before any command arrives.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadMeta;
import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.widget.dialog.MessageDialogs;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class AllVideoDownloadService extends Service {
    /**
     * Created in onCreate and stopped in onDestroy; the runnables in this package read it directly
     * to broadcast after saving.
     */
    VideoDownloadManager downloader;

    /**
     * Expands each DownloadItem into download jobs that all copy the item's metadata fields. Only
     * getDownload() is parsed, as a JSON object with an optional "video" array and an optional
     * "pic" object, and a null list is ignored. Example: two videos with urls and sizes 100 and
     * 200, plus a picture of size 50, give totalSize 350 and downloadCount 3. The videos are
     * queued with downloadedCount 0 and 1 and completedSize 0 and 100. The picture follows with
     * downloadedCount 2, and all three jobs carry progressPercent 2.
     */
    public void saveTasks(List<DownloadItem> taskList) {
        if (taskList != null) {
            for (DownloadItem task : taskList) {
                String bduss = task.getDomainId();
                String protocol = task.getDomainName();
                String namespace = task.getClassId();
                String height = task.getClassName();
                String localTime = task.getChapterId();
                String localDate = task.getChapterName();
                String localDateTime = task.getSectionId();
                String artifactId = task.getSectionName();
                String location = task.getKnowledgeId();
                String uuid = task.getKnowledgeName();
                String authorization = task.getRate();
                String accept = task.getScore();
                String containerId = task.getDownload();
                // The try covers one item at a time, so a parse failure skips only the rest of
                // that item. Parts already enqueued for it stay queued, and later items are still
                // processed.
                try {
                    JSONObject taskJSON = new JSONObject(containerId);
                    JSONArray videoSection;
                    if (taskJSON.has("video")) {
                        videoSection = taskJSON.getJSONArray("video");
                    } else {
                        videoSection = null;
                    }
                    JSONObject picture;
                    String picUrl;
                    int totalSize;
                    if (taskJSON.has("pic")) {
                        picture = taskJSON.getJSONObject("pic");
                        picUrl = picture.getString("url");
                        String size = picture.optString("size");
                        // A picture whose url is empty or the text null, or whose size is empty,
                        // adds 0 bytes; a non-numeric size throws NumberFormatException.
                        if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null") && !TextUtils.isEmpty(size)) {
                            totalSize = 0 + Integer.parseInt(size);
                        } else {
                            totalSize = 0;
                        }
                    } else {
                        // With no pic object picUrl is empty, so both later picture branches are
                        // skipped and picture is never dereferenced while null.
                        picUrl = "";
                        picture = null;
                        totalSize = 0;
                    }
                    // count the parts with a url and add their sizes to the picture's
                    int downloadCount = 0;
                    if (videoSection != null) {
                        downloadCount = 0;
                        for (int index = 0; index < videoSection.length(); index++) {
                            JSONObject video = videoSection.getJSONObject(index);
                            String audioSize = video.getString("size");
                            String videoUrl = video.getString("url");
                            // Only parts with a usable url are counted; a part with an empty size
                            // is still counted but adds no bytes.
                            if (!TextUtils.isEmpty(videoUrl) && !videoUrl.equals("null")) {
                                if (!TextUtils.isEmpty(audioSize)) {
                                    totalSize += Integer.parseInt(audioSize);
                                }
                                downloadCount += 1;
                            }
                        }
                    }
                    // downloadCount is now the number of parts with a usable url, video parts plus
                    // the picture.
                    if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null")) {
                        downloadCount += 1;
                    }
                    if (videoSection != null) {
                        // byte offset of each video within the whole download
                        int offset = 0;
                        int duration = 0;
                        int progress = 0;
                        while (progress < videoSection.length()) {
                            JSONObject videoJson = videoSection.getJSONObject(progress);
                            String updateTime = videoJson.getString("url");
                            // Here updateTime holds the part's url, audioSize its update_ts and
                            // imageUrl its size. getString throws if any of these keys is missing,
                            // which ends the item after the parts already queued.
                            String audioSize = videoJson.getString("update_ts");
                            String imageUrl = videoJson.getString("size");
                            int imageSize = 0;
                            if (!TextUtils.isEmpty(imageUrl)) {
                                imageSize = Integer.parseInt(imageUrl);
                            }
                            KnowledgeDownloadInfo info = new KnowledgeDownloadInfo();
                            // Because totalSize must be positive, an item whose parts all have
                            // empty or zero sizes queues nothing at all.
                            if (!TextUtils.isEmpty(updateTime) && !updateTime.equals("null") && totalSize > 0) {
                                info.setUrl(updateTime);
                                info.setDomainName(protocol);
                                info.setDomainId(bduss);
                                info.setClassName(height);
                                info.setClassId(namespace);
                                info.setChapterName(localDate);
                                info.setChapterId(localTime);
                                info.setSectionName(artifactId);
                                info.setSectionId(localDateTime);
                                info.setKnowledgeName(uuid);
                                info.setKnowledgeId(location);
                                info.setScore(accept);
                                info.setRate(authorization);
                                info.setUpdateTime(audioSize);
                                // Every part of an item gets the same progressPercent,
                                // downloadCount - 1, which is the index of the item's last queued
                                // part.
                                info.setProgressPercent(downloadCount - 1);
                                info.setDownloadedCount(duration);
                                info.setType(0);
                                info.setTotalSize(totalSize);
                                info.setCompletedSize(offset);
                                // Each job carries the whole raw download JSON, not just this
                                // part's entry.
                                info.setDownloadUrl(containerId);
                                downloader.enqueueTask(info);
                                // offset and duration advance only for queued parts. This keeps
                                // completedSize equal to the bytes of the earlier parts and keeps
                                // downloadedCount contiguous, even when entries without a url are
                                // skipped.
                                offset += imageSize;
                                duration++;
                            }
                            progress++;
                        }
                    }
                    // the picture always comes last
                    if (!TextUtils.isEmpty(picUrl) && !picUrl.equals("null") && totalSize > 0) {
                        KnowledgeDownloadInfo pic = new KnowledgeDownloadInfo();
                        // The picture job reads update_ts from the pic object and gets no
                        // completedSize here. Its downloadedCount of downloadCount - 1 places it
                        // after every video part.
                        String hasVideo = picture.getString("update_ts");
                        pic.setUrl(picUrl);
                        pic.setDomainName(protocol);
                        pic.setDomainId(bduss);
                        pic.setClassName(height);
                        pic.setClassId(namespace);
                        pic.setChapterName(localDate);
                        pic.setChapterId(localTime);
                        pic.setSectionName(artifactId);
                        pic.setSectionId(localDateTime);
                        pic.setKnowledgeName(uuid);
                        pic.setKnowledgeId(location);
                        pic.setScore(accept);
                        pic.setRate(authorization);
                        pic.setUpdateTime(hasVideo);
                        pic.setProgressPercent(downloadCount - 1);
                        pic.setDownloadedCount(downloadCount - 1);
                        pic.setType(1);
                        pic.setTotalSize(totalSize);
                        pic.setDownloadUrl(containerId);
                        downloader.enqueueTask(pic);
                    }
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            }
        }
    }

    /**
     * Returning null makes the service start-only; clients cannot bind to it.
     */
    public IBinder onBind(Intent paramIntent) {
        return null;
    }

    public void onCreate() {
        LogUtils.logInfo("AllVideoDownloadService:onCreate:", "video download service is created!");
        super.onCreate();
        // Created after super.onCreate, before any onStartCommand call that uses it.
        this.downloader = new VideoDownloadManager(this);
    }

    public void onDestroy() {
        // The null check guards a downloader that was never assigned.
        if (this.downloader != null) {
            this.downloader.stopAll();
        }
        super.onDestroy();
    }

    /**
     * Handles one command per intent and returns the default start mode of Service.onStartCommand
     * on every path, whatever the command does.
     */
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if ((intent != null) && ("com.baidu.acctbgbedu.videodownload.manager.main.service.filter".equals(intent.getAction()))) {
                // Intents with any other action, or without a type extra (read as -1), fall
                // through with no effect.
                switch (intent.getIntExtra("type", -1)) {
                    default:
                        break;
                    case 2:
                        // Type 2 starts the next queued task only when the downloader is not
                        // already busy.
                        if (!this.downloader.isBusy()) {
                            this.downloader.startNextIfIdle();
                        }
                        break;
                    case 3: {
                        // Types 3 and 5 need a non-empty url extra; without one they do nothing.
                        String url = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(url)) {
                            this.downloader.restartTaskByUrl(url);
                        }
                        break;
                    }
                    case 5: {
                        String refreshUrl = intent.getStringExtra("url");
                        if (!TextUtils.isEmpty(refreshUrl)) {
                            this.downloader.removeRetryTask(refreshUrl);
                        }
                        break;
                    }
                    case 4:
                        intent.getStringExtra("url");
                        intent.getStringExtra("video_name");
                        break;
                    case 6: {
                        String knowledgeUrl = intent.getStringExtra("url");
                        String knowledgeTitle = intent.getStringExtra("video_name");
                        String courseTitle = intent.getStringExtra("class_name");
                        String knowledgeId = intent.getStringExtra("video_id");
                        String courseId = intent.getStringExtra("knowledge_url");
                        String fileName = intent.getStringExtra("video_extra_info_efficent");
                        // Type 6 builds a single job from the extras; a missing is_paused extra
                        // gives status 11, and classId is taken from the knowledge_url extra.
                        int status = intent.getIntExtra("is_paused", 11);
                        KnowledgeDownloadInfo downloadMeta = new KnowledgeDownloadInfo();
                        downloadMeta.setUrl(knowledgeUrl);
                        downloadMeta.setKnowledgeName(knowledgeTitle);
                        downloadMeta.setClassName(courseTitle);
                        downloadMeta.setClassId(courseId);
                        downloadMeta.setKnowledgeId(knowledgeId);
                        downloadMeta.setStatus(status);
                        downloadMeta.setEfficent(fileName);
                        // Nothing is queued for an empty url or for a url the downloader reports
                        // as active. Otherwise, when hasRecord(0, url) holds and countByType(0,
                        // url) is exactly 1, an error broadcast with the title replaces enqueuing.
                        // Any other result queues the job.
                        if ((!TextUtils.isEmpty(knowledgeUrl)) && (!this.downloader.hasActiveTask(knowledgeUrl))) {
                            if ((this.downloader.hasRecord(0, knowledgeUrl)) && (1 == this.downloader.countByType(0, knowledgeUrl))) {
                                this.downloader.broadcastUrlError(knowledgeUrl, knowledgeTitle);
                            } else {
                                // queues the task built above from the extras
                                this.downloader.enqueueTask(downloadMeta);
                            }
                        }
                        break;
                    }
                    case 19: {
                        String knowledgeId = intent.getStringExtra("knowledge_id");
                        // Type 19 passes the knowledge_id extra and the value 3 to
                        // cancelTasksById.
                        this.downloader.cancelTasksById(knowledgeId, 3);
                        break;
                    }
                    case 18:
                        // Type 18 sets every state to 3 before stopping all tasks and then
                        // broadcasts 18. Type 21 sends the same broadcast after syncing tasks to
                        // the UI.
                        this.downloader.updateAllStates(3);
                        this.downloader.stopAll();
                        this.downloader.broadcastType(18);
                        break;
                    case 21:
                        this.downloader.syncTasksToUi();
                        this.downloader.broadcastType(18);
                        break;
                    case 14: {
                        // Storage is checked before any parsing; a failure returns the default
                        // start mode without parsing.
                        if (!StorageUtils.isExternalMounted()) {
                            MessageDialogs.showMessage(getApplicationContext(), "温馨提示", "未发现SD卡，不能进行视频下载");
                            return super.onStartCommand(intent, flags, startId);
                        }
                        if (!StorageUtils.isMounted()) {
                            MessageDialogs.showMessage(getApplicationContext(), "温馨提示", "SD卡不能读写，不能进行视频下载");
                            return super.onStartCommand(intent, flags, startId);
                        }
                        // The list arrives as a Serializable extra. It is parsed on a new thread
                        // so that JSON parsing and queuing stay off the main thread, where
                        // onStartCommand runs.
                        List<DownloadItem> tasks = (List<DownloadItem>) intent.getSerializableExtra("list_key");
                        Thread parseTaskThread = new Thread(new ParseTasksRunnable(this, tasks));
                        parseTaskThread.start();
                        break;
                    }
                    case 27: {
                        // Types 27, 29 and 24 take their lists from ActivityStackManager instead
                        // of the intent, each on its own thread. The runnables differ in which
                        // list they clear and when they broadcast 22.
                        List<DownloadItem> downloadingItems2 = ActivityStackManager.getInstance().getTasks();
                        Thread refreshThread2 = new Thread(new ParseIfNotEmptyRunnable(this, downloadingItems2));
                        refreshThread2.start();
                        break;
                    }
                    case 29: {
                        List<DownloadItem> downloadedItems = ActivityStackManager.getInstance().getCompletedTasks();
                        Thread refreshThread = new Thread(new RefreshCompletedRunnable(this, downloadedItems));
                        refreshThread.start();
                        break;
                    }
                    case 24: {
                        List<DownloadItem> downloadingItems = ActivityStackManager.getInstance().getTasks();
                        Thread refreshThread = new Thread(new RefreshTasksRunnable(this, downloadingItems));
                        refreshThread.start();
                        break;
                    }
                }
            }
            return super.onStartCommand(intent, flags, startId);
        }
        // A null intent gets the default start mode and no command runs.
        return super.onStartCommand(intent, flags, startId);
    }
}
