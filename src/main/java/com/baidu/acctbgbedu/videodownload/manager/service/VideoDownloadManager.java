/*
 * Runs the download pipeline. enqueueTask checks storage, createTask builds a DownloadTask with a
 * listener and a target directory, addTask announces and queues it, and launchNextTask starts a
 * DownloadStarter thread that moves one task from waitingQueue into activeTasks. Update and
 * removal callbacks lead to handleTaskError and finishTask, and both then start the next queued
 * task. Bulk operations cancel or pause the running and queued tasks and write status values to
 * the newdownload and imagezip tables on short-lived threads. Results are reported through
 * broadcasts on one shared action string. The busy flag is shared with DownloadStarter.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;
import com.baidu.acctbgbedu.videodownload.manager.main.DownloadMeta;
import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;
import com.baidu.acctbgbedu.videodownload.manager.main.StorageUtils;
import com.baidu.acctbgbedu.widget.dialog.MessageDialogs;
import com.baidu.acctbgbedu.utils.LogUtils;

import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VideoDownloadManager {
    /**
     * Tasks rebuilt by retryTask, held here until removeRetryTask moves the one with a matching
     * url into waitingQueue.
     */
    private List<DownloadTask> retryTasks ;
    private List<DownloadItem> cachedItems;
    DownloadDao database;
    Context context;
    /**
     * Tasks already taken from the queue and executed. Entries leave on finish, cancel, retry,
     * pause or stop.
     */
    List<DownloadTask> activeTasks;
    DownloadQueue waitingQueue;
    /**
     * True only while a DownloadStarter thread is inside run. startNextIfIdle and addTask launch
     * no other starter while it is set.
     */
    boolean busy = false;

    public VideoDownloadManager(Context context) {
        this.context = context;
        database = new DownloadDao(context);
        waitingQueue = new DownloadQueue(this);
        activeTasks = new ArrayList();
        retryTasks = new ArrayList();
        // A failure to create the base download directory is printed, and construction continues.
        try {
            StorageUtils.createAppDownloadDir();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void broadcastTaskInfo(DownloadMeta meta) {
        this.broadcastTaskState(meta, false);
    }

    /**
     * broadcastTaskInfo passes false, so that path sends is_paused 7; true would send 3.
     */
    private void broadcastTaskState(DownloadMeta meta, boolean paused) {
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.putExtra("type", 6);
        // The extras read back what addTask stored: video_name gets the task title (set as class
        // id), class_name the cover url, video_id the task id, knowledge_url the local path and
        // url the task url.
        intent.putExtra("video_name", meta.getClassId());
        intent.putExtra("class_name", meta.getUrl());
        intent.putExtra("video_id", meta.getFileName());
        intent.putExtra("knowledge_url", meta.getVideoId());
        intent.putExtra("url", meta.getVideoName());
        intent.putExtra("is_paused", paused ? 3 : 7);
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }

    }

    /**
     * The type 6 broadcast goes out before queuing, so receivers learn of the task even while it
     * waits behind others.
     */
    private void addTask(DownloadTask task) {
        DownloadMeta meta = new DownloadMeta();
        meta.setUrl(task.getCoverUrl());
        meta.setVideoId(task.getLocalPath());
        meta.setClassId(task.getTitle());
        meta.setVideoName(task.getUrl());
        meta.setFileName(task.getTaskId());
        this.broadcastTaskInfo(meta);
        this.waitingQueue.enqueueTask(task);
        // While a starter is running, the new task stays queued until a later startNextIfIdle
        // call, such as the one in finishTask or handleTaskError.
        if (!this.busy) {
            this.startNextIfIdle();
        }

    }

    /**
     * Reached from TaskEventListener.onTaskRemoved; result is not read. A task counts as completed
     * when its downloaded count equals its progress percent, and the database update then runs on
     * its own thread. The type 1 broadcast goes out only if the task was still in activeTasks, so
     * a task already cancelled and removed produces none. The next queued task then starts.
     */
    void finishTask(DownloadTask task, int result) {
        boolean completed = false;
        KnowledgeDownloadInfo info = task.getInfo();
        if (info.getDownloadedCount() == info.getProgressPercent()) {
            completed = true;
            (new Thread(new ImageNameUpdateTask(this, info, task))).start();
        }

        if (this.activeTasks.contains(task)) {
            this.activeTasks.remove(task);
            if (completed) {
                Intent intent = new Intent();
                intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
                intent.setPackage(this.context.getPackageName());
                intent.putExtra("type", 1);
                intent.putExtra("knowledge_id", info.getKnowledgeId());
                JSONObject params = new JSONObject();
                String paramsJson = "";

                try {
                    params.put("domain_id", info.getDomainId());
                    params.put("domain_name", info.getDomainName());
                    params.put("class_id", info.getClassId());
                    params.put("class_name", info.getClassName());
                    params.put("chapter_id", info.getChapterId());
                    params.put("chapter_name", info.getChapterName());
                    params.put("section_id", info.getSectionId());
                    params.put("section_name", info.getSectionName());
                    params.put("knowledge_id", info.getKnowledgeId());
                    params.put("knowledge_name", info.getKnowledgeName());
                    params.put("download", info.getDownloadUrl());
                    params.put("total_size", task.getTotalSize());
                    // The completed-task payload always carries an empty all_image_name and a
                    // process_progress of 0. The unzip path reaches the database through
                    // ImageNameUpdateTask instead.
                    params.put("all_image_name", "");
                    params.put("rate", info.getRate());
                    params.put("score", info.getScore());
                    params.put("process_progress", 0);
                    paramsJson = params.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                intent.putExtra("all_params", paramsJson);
                if (this.context != null) {
                    this.context.sendBroadcast(intent);
                }

                // The class id is marked with "1" in the shared text values map when that map
                // exists.
                Map textValues = ActivityStackManager.getInstance().getTextValues();
                if (textValues != null) {
                    textValues.put(info.getClassId(), "1");
                }
            }
        }
        // Runs whether or not the task was found, so every finish tries to start the next queued
        // task.
        this.startNextIfIdle();
    }

    /**
     * affectsAll true: writes state 15 for this knowledge id in the task's own table, broadcasts
     * type 18 with no id, and sets state 15 on every running and queued task. false: only tasks
     * with this knowledge id are cancelled with state 15. Error code 23 also gets a type 13
     * broadcast. The next queued task then starts.
     */
    final void handleTaskError(DownloadTask task, int errorCode, boolean affectsAll) {
        KnowledgeDownloadInfo info = task.getInfo();
        if (affectsAll) {
            // The table name comes from the task itself through getTaskType, not from the
            // type-to-table mapping used by countByType.
            this.database.updateStatus(task.getTaskType(), "nameid", info.getKnowledgeId(), 15);
            this.broadcastTypeWithId(18, "");
            // This cancels and clears every running task, including the one that reported the
            // error, and empties the queue.
            this.updateAllStates(15);
        } else {
            this.broadcastTypeWithId(15, info.getKnowledgeId());
            // cancelTasksById also sends its own type 15 broadcast with this id, so receivers get
            // two for one error.
            this.cancelTasksById(info.getKnowledgeId(), 15);
        }

        // Error code 23 is the only code reported with a type 13 broadcast carrying the knowledge
        // name and url. broadcastUrlError uses the same type with code 27.
        if (23 == errorCode) {
            Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
            intent.putExtra("type", 13);
            intent.putExtra("error_code", errorCode);
            intent.putExtra("video_name", info.getKnowledgeName());
            intent.putExtra("url", info.getUrl());
            if (this.context != null) {
                this.context.sendBroadcast(intent);
            }
        }
        this.startNextIfIdle();
    }

    /**
     * Type 0 goes to the video directory, type 1 to the image directory and any other type to the
     * general app download directory. A failure to create the directory is printed, and the task
     * is still built.
     */
    private DownloadTask createTask(KnowledgeDownloadInfo info) throws MalformedURLException {
        TaskEventListener listener = new TaskEventListener(this);
        String dir = StorageUtils.appDownloadDir;
        if (info.getType() == 0) {
            dir = StorageUtils.videoDownloadDir;
        } else if (info.getType() == 1) {
            dir = StorageUtils.imageDownloadDir;
        }

        try {
            StorageUtils.createDirectory(dir);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return new DownloadTask(this.context, info, dir, listener);
    }

    /**
     * The rebuilt copy does not run by itself: it sits in retryTasks, outside both activeTasks and
     * the queue.
     */
    private void retryTask(DownloadTask task) {
        if (task != null) {
            task.cancelTask();
            // the task is rebuilt from its own info, so removeRetryTask can queue it again
            KnowledgeDownloadInfo emptyInfo = task.getInfo();

            try {
                this.activeTasks.remove(task);
                DownloadTask newTask = this.createTask(emptyInfo);
                this.retryTasks.add(newTask);
            } catch (MalformedURLException e) {
                LogUtils.logError("VideoDownloadManager", e.getMessage(), e);
            }

        }
    }

    /**
     * Moves a retry copy into the waiting queue without launching a starter, so it runs at the
     * next startNextIfIdle.
     */
    private void removeTask(DownloadTask task) {
        if (task != null) {
            this.retryTasks.remove(task);
            this.waitingQueue.enqueueTask(task);
        }
    }

    /**
     * Type 0 maps to newdownload and type 1 to imagezip; any other type passes an empty table
     * name. The result is whatever getStatusByUrl returns for that url.
     */
    public int countByType(int type, String url) {
        String table = "";
        if (type == 0) {
            table = "newdownload";
        } else if (type == 1) {
            table = "imagezip";
        }
        return this.database.getStatusByUrl(table, url);
    }

    /**
     * syncTasksToUi passes state 3 for every item it builds.
     */
    public DownloadItem toTaskInfo(KnowledgeDownloadInfo info, int state) {
        DownloadItem item = new DownloadItem();
        item.setDomainId(info.getDomainId());
        item.setDomainName(info.getDomainName());
        item.setClassId(info.getClassId());
        item.setClassName(info.getClassName());
        item.setChapterId(info.getChapterId());
        item.setChapterName(info.getChapterName());
        item.setSectionId(info.getSectionId());
        item.setSectionName(info.getSectionName());
        item.setKnowledgeId(info.getKnowledgeId());
        item.setKnowledgeName(info.getKnowledgeName());
        item.setRate(info.getRate());
        item.setScore(info.getScore());
        item.setType(info.getType());
        item.setStatus(state);
        item.setDownload(info.getDownloadUrl());
        return item;
    }

    /**
     * busy covers only the short run of a DownloadStarter, so several tasks can sit in activeTasks
     * at once; each call starts at most one more.
     */
    public void startNextIfIdle() {
        if (!this.busy) {
            this.launchNextTask();
        }

    }

    /**
     * Cancels every running task and drops every queued one, writing state for each distinct
     * knowledge id on its own thread. Running tasks are deduplicated only against the previous id,
     * so ids A, A, B start two threads and A, B, A start three. Queued tasks also skip any id seen
     * earlier: queued A, C, C after running A start one thread, for C.
     */
    public void updateAllStates(int state) {
        List knownIds = new ArrayList();
        String lastId = "";

        int i;
        DownloadTask task;
        KnowledgeDownloadInfo info;
        for(i = 0; i < this.activeTasks.size(); ++i) {
            task = this.activeTasks.get(i);
            info = task.getInfo();
            if (task != null) {
                task.cancelTask();
                if (!info.getKnowledgeId().equals(lastId)) {
                    (new Thread(new StateUpdateForTypeTask(this, info, state))).start();
                }

                lastId = info.getKnowledgeId();
                knownIds.add(lastId);
            }
        }

        this.activeTasks.clear();
        lastId = "";

        for(i = 0; i < this.waitingQueue.taskCount(); ++i) {
            task = this.waitingQueue.getTask(i);
            info = task.getInfo();
            if (task != null) {
                if (!info.getKnowledgeId().equals(lastId) && !knownIds.contains(info.getKnowledgeId())) {
                    (new Thread(new StateUpdateForCodeTask(this, info, state))).start();
                }

                lastId = info.getKnowledgeId();
                knownIds.add(lastId);
            }
        }

        knownIds.clear();
        // Queued tasks are not cancelled, only removed here.
        this.waitingQueue.clearQueue();
    }

    /**
     * If either StorageUtils check fails, a message dialog is shown, and nothing is created or
     * queued. A MalformedURLException from task creation is logged, and the task is dropped.
     */
    public void enqueueTask(KnowledgeDownloadInfo info) {
        if (!StorageUtils.isExternalMounted()) {
            MessageDialogs.show(this.context, "温馨提示", "未发现SD卡，不能进行视频下载");
        } else if (!StorageUtils.isMounted()) {
            MessageDialogs.show(this.context, "温馨提示", "SD卡不能读写，不能进行视频下载");
        } else {

            try {
                this.addTask(this.createTask(info));
            } catch (MalformedURLException e) {
                LogUtils.logError("VideoDownloadManager", e.getMessage(), e);
            }
        }
    }

    /**
     * Only running tasks are searched, and only the first one whose url matches is retried.
     */
    public void restartTaskByUrl(String url) {
        for(int i = 0; i < this.activeTasks.size(); ++i) {
            DownloadTask task = this.activeTasks.get(i);
            if (task != null && task.getUrl().equals(url)) {
                this.retryTask(task);
                break;
            }
        }

    }

    public void broadcastUrlError(String url, String videoName) {
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.putExtra("type", 13);
        intent.putExtra("error_code", 27);
        intent.putExtra("video_name", videoName);
        intent.putExtra("url", url);
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }

    }

    /**
     * cancelTasksById calls this with the new state as the broadcast type.
     */
    public void broadcastTypeAndId(String id, int type) {
        Intent intent = new Intent("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("type", type);
        intent.putExtra("id", id);
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }

    }

    /**
     * Uses the same type-to-table mapping as countByType; an unknown type passes an empty table
     * name.
     */
    public Boolean hasRecord(int type, String url) {
        String table = "";
        if (type == 0) {
            table = "newdownload";
        } else if (type == 1) {
            table = "imagezip";
        }

        return this.database.existsByUrl(table, url);
    }

    /**
     * Starts a starter thread on every call with no busy check. startNextIfIdle is the guarded
     * entry point.
     */
    public void launchNextTask() {
        DownloadStarter starter = new DownloadStarter(this);
        (new Thread(starter)).start();
    }

    public void broadcastType(int type) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("type", type);
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }

    }

    /**
     * Only the first retry copy with a matching url is moved. Reading the size once works because
     * the loop stops right after the single removal.
     */
    public void removeRetryTask(String url) {
        int size = this.retryTasks.size();

        for (int i = 0; i < size; ++i) {
            DownloadTask task = this.retryTasks.get(i);
            if (task != null && task.getUrl().equals(url)) {
                this.removeTask(task);
                break;
            }
        }

    }

    /**
     * Always broadcasts, then cancels every running and queued task with this knowledge id and
     * writes state on one thread: StateUpdateTask if any running task matched, otherwise
     * StateUpdateWithCodeTask if a queued one did, and none if nothing matched. Matches are
     * collected first and removed after each loop, so removal does not shift the indexes being
     * walked.
     */
    public void cancelTasksById(String id, int state) {
        if (this.cachedItems != null) {
            this.cachedItems.clear();
        }

        this.broadcastTypeAndId(id, state);
        List activeMatches = new ArrayList();
        List queuedMatches = new ArrayList();
        boolean started = false;

        int i;
        DownloadTask task;
        for (i = 0; i < this.activeTasks.size(); ++i) {
            task = this.activeTasks.get(i);
            KnowledgeDownloadInfo info = task.getInfo();
            if (task != null && info.getKnowledgeId().equals(id)) {
                task.cancelTask();
                activeMatches.add(task);
                if (!started) {
                    (new Thread(new StateUpdateTask(this, info, state))).start();
                }

                started = true;
            }
        }

        for (i = 0; i < activeMatches.size(); ++i) {
            this.activeTasks.remove(activeMatches.get(i));
        }

        for (i = 0; i < this.waitingQueue.taskCount(); ++i) {
            task = this.waitingQueue.getTask(i);
            KnowledgeDownloadInfo info = task.getInfo();
            if (task != null && info.getKnowledgeId().equals(id)) {
                task.cancelTask();
                queuedMatches.add(task);
                if (!started) {
                    (new Thread(new StateUpdateWithCodeTask(this, info, state))).start();
                }

                started = true;
            }
        }

        for (i = 0; i < queuedMatches.size(); ++i) {
            this.waitingQueue.removeTask((DownloadTask) queuedMatches.get(i));
        }

    }

    public void broadcastTypeWithId(int type, String id) {
        Intent intent = new Intent();
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        intent.setPackage(this.context.getPackageName());
        intent.putExtra("type", type);
        // An empty or null id leaves out the id extra, as in handleTaskError's all-tasks case.
        if (!TextUtils.isEmpty(id)) {
            intent.putExtra("id", id);
        }

        intent.putExtra("type", type);
        if (this.context != null) {
            this.context.sendBroadcast(intent);
        }

    }

    public boolean isBusy() {
        return this.busy;
    }

    /**
     * Only running tasks are compared. The second loop fetches each queued task but tests nothing,
     * so a task that is only queued still yields false.
     */
    public boolean hasActiveTask(String url) {
        boolean found = false;

        int i;
        for (i = 0; i < this.activeTasks.size(); ++i) {
            if (this.activeTasks.get(i).getUrl().equals(url)) {
                found = true;
                break;
            }
        }

        if (!found) {
            for (i = 0; i < this.waitingQueue.taskCount(); ++i) {
                this.waitingQueue.getTask(i);
            }
        }

        return found;
    }

    /**
     * Pauses everything for the UI. The stack manager's list is rebuilt with one state 3 item per
     * running and queued task, and running tasks are cancelled. Each distinct knowledge id gets
     * status 3 written on a thread, with the same deduplication as updateAllStates, and both lists
     * are then emptied.
     */
    public void syncTasksToUi() {
        ActivityStackManager.getInstance().clearTasks();
        List knownIds = new ArrayList();
        String lastId = "";

        int i;
        DownloadTask task;
        KnowledgeDownloadInfo info;
        DownloadItem item;
        for (i = 0; i < this.activeTasks.size(); ++i) {
            task = this.activeTasks.get(i);
            info = task.getInfo();
            if (task != null) {
                item = this.toTaskInfo(info, 3);
                ActivityStackManager.getInstance().addTask(item);
                task.cancelTask();
                if (!info.getKnowledgeId().equals(lastId)) {
                    (new Thread(new PausedStateTask(this, info))).start();
                }

                lastId = info.getKnowledgeId();
                knownIds.add(lastId);
            }
        }

        this.activeTasks.clear();
        lastId = "";

        for (i = 0; i < this.waitingQueue.taskCount(); ++i) {
            task = this.waitingQueue.getTask(i);
            info = task.getInfo();
            if (task != null) {
                item = this.toTaskInfo(info, 3);
                ActivityStackManager.getInstance().addTask(item);
                // A queued id already written for a running task, or equal to the previous queued
                // id, starts no thread.
                if (!info.getKnowledgeId().equals(lastId) && !knownIds.contains(info.getKnowledgeId())) {
                    (new Thread(new PausedStateAltTask(this, info))).start();
                }

                lastId = info.getKnowledgeId();
                knownIds.add(lastId);
            }
        }

        knownIds.clear();
        this.waitingQueue.clearQueue();
    }

    public void clearHistory() {
        if (this.cachedItems != null) {
            this.cachedItems.clear();
        }

    }

    /**
     * Releases running tasks rather than cancelling them, writes no database status and sends no
     * broadcast; queued tasks are dropped.
     */
    public void stopAll() {
        int i;
        for (i = 0; i < this.activeTasks.size(); ++i) {
            DownloadTask task = this.activeTasks.get(i);
            if (task != null) {
                task.release();
            }
        }

        this.activeTasks.clear();
        this.waitingQueue.clearQueue();
    }
}
