/*
 * Listens for download broadcasts and, once the initial load has finished, merges each newly
 * finished knowledge point of the open class into the structures the loader builds. Those are
 * activity.titles and activity.ids, sorted by numeric chapter id, and the per-chapter entry lists
 * with section headers in groupedItems. The broadcast carries its data as a JSON string under
 * "all_params", which VideoJsonParser turns into a KnowledgeDownloadInfo. The list is refreshed
 * only when a chapter title was added or the affected chapter is the current one. Exceptions are
 * logged, and those escaping the inner handling also show an error toast.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.utils.ToastUtils;

class DownloadReceiver extends BroadcastReceiver {

    /**
     * The activity whose chapter lists this receiver edits in place.
     */
    final CacheClassActivity activity;

    DownloadReceiver(CacheClassActivity paramActivity) {
        activity = paramActivity;
    }

    @Override
    public void onReceive(Context paramContext, Intent paramIntent) {
        try {
            // Anything thrown outside the inner try ends up here. It is logged and the user is
            // told the page may be wrong and should be reloaded.
            handleReceivedIntent(paramIntent);
        } catch (Exception e) {
            e.printStackTrace();
            ToastUtils.makeWrongToast(paramContext, "页面可能有错误，请重新载入").show();
        }
    }

    /**
      * 处理下载广播，把本课程新下载的知识点加入列表
    */
    private void handleReceivedIntent(Intent intent){
        // Intents that are null or have no action are ignored. Only the action below with extra
        // "type" 1 is acted on; other types reach the empty default.
        if (intent == null || TextUtils.isEmpty(intent.getAction())){
            return;
        }
        if (intent != null) {
            String action = intent.getAction();
            if ("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter".equals(action)) {
                int type = intent.getIntExtra("type", -1);
                switch (type) {
                    case 1:
                        // The loader sets exitFlag after its first pass, so broadcasts arriving
                        // before then are dropped.
                        if (activity.exitFlag) {
                            try {
                                // parseVideoInfo receives the raw JSON text; a null result leaves
                                // the broadcast unhandled.
                                KnowledgeDownloadInfo downloadInfo = VideoJsonParser.parseVideoInfo(intent.getStringExtra("all_params"));
                                if (downloadInfo != null) {
                                    String nameId = downloadInfo.getKnowledgeId();
                                    String classid = downloadInfo.getClassId();
                                    String videojson = downloadInfo.getDownloadUrl();
                                    // isPic marks a picture download. It becomes the entry's
                                    // progress, which hides the status icon in the adapter.
                                    boolean isPic = false;
                                    boolean isRreshList = false;
                                    // Only downloads of the class currently shown are merged. An
                                    // empty class id on either side skips the broadcast.
                                    if (!TextUtils.isEmpty(activity.cacheClassId)
                                            && !TextUtils.isEmpty(classid)
                                            && activity.cacheClassId.equals(classid)) {
                                        String videourl = "";
                                        // videourl takes the first non-empty url in the "video"
                                        // array. isPic becomes true whenever "pic" has a non-empty
                                        // url, even if a video url was also found. Each key is
                                        // checked with has before reading, so a missing key does
                                        // not throw.
                                        if (!TextUtils.isEmpty(videojson)) {
                                            // 解析json取出下载url
                                            JSONObject jsobj = new JSONObject(videojson);
                                            if (jsobj.has("video")) {
                                                JSONArray jsonarray = jsobj
                                                        .getJSONArray("video");
                                                if (jsonarray != null) {
                                                    for (int i = 0; i < jsonarray
                                                            .length(); i++) {
                                                        String dowurl = jsonarray
                                                                .getJSONObject(i)
                                                                .getString("url");
                                                        if (!TextUtils
                                                                .isEmpty(dowurl)) {
                                                            videourl = dowurl;
                                                            break;
                                                        }
                                                    }
                                                }
                                            }
                                            if (jsobj.has("pic")) {
                                                String imageurl = jsobj.getJSONObject(
                                                        "pic").getString("url");
                                                if (!TextUtils.isEmpty(imageurl)) {
                                                    isPic = true;
                                                }
                                            }
                                        }



                                        String chapterId = downloadInfo.getChapterId();
                                        // 章节id
                                        String chapterName = downloadInfo.getChapterName();
                                        // 章节
                                        String sectionId = downloadInfo.getSectionId();
                                        // 小节id
                                        String sectionName = downloadInfo.getSectionName();
                                        // 小节
                                        CacheVideoInfo videosInfo = new CacheVideoInfo(chapterId,
                                                chapterName, sectionId, sectionName, 1);
                                        videosInfo.setThumbnail(downloadInfo.getAllImageNames());
                                        videosInfo.setTitle(nameId);
                                        videosInfo.setSubtitle(downloadInfo.getKnowledgeName());
                                        videosInfo.setDescription(videourl);
                                        videosInfo.setStatus((int) downloadInfo.getTotalSize());
                                        videosInfo.setProgress(isPic ? 1 : 0);
                                        videosInfo.setToken(downloadInfo
                                                .getRate());
                                        // A new chapter is placed before the first id numerically
                                        // larger than its own, or appended otherwise. For example,
                                        // ids 1 and 4 with new chapter 2 gives index 1. Null or
                                        // empty ids never match. A new chapter always triggers a
                                        // refresh so the chapter list shows it.
                                        if (!activity.titles.contains(chapterName)) {
                                            // 未包含直接添加
                                            int position = -1;
                                            for (int i = 0; i < activity.ids.size(); i++) {
                                                if (activity.ids.get(i) != null
                                                        && chapterId != null
                                                        && !TextUtils
                                                                .isEmpty(chapterId)
                                                        && !TextUtils
                                                                .isEmpty(activity.ids
                                                                        .get(i))
                                                        && Integer
                                                                .valueOf(activity.ids
                                                                        .get(i)) > Integer
                                                                .valueOf(chapterId)) {
                                                    position = i;
                                                    break;
                                                }
                                            }
                                            if (position < 0) {
                                                position = activity.ids.size();
                                            }
                                            activity.titles.add(position, chapterName);
                                            activity.ids.add(position, chapterId);
                                            isRreshList = true;
                                        }
                                        List<CacheVideoInfo> ItemList = null;
                                        if (activity.groupedItems.keySet()
                                                .contains(chapterName)) {
                                            ItemList = (activity.groupedItems
                                                    .get(chapterName));
                                            // Adding to the chapter currently on screen also needs
                                            // a refresh. Additions to other existing chapters are
                                            // only stored.
                                            if (activity.currentId.equals(chapterId)) {
                                                isRreshList = true;
                                            }
                                            boolean handled = false;
                                            // Only point entries (getDuration 1) with numeric
                                            // titles are compared. The new point goes before the
                                            // first of them whose title is larger than nameId.
                                            for (int x = 0; x < ItemList.size(); x++) {
                                                CacheVideoInfo itemInfo = ItemList.get(x);
                                                CacheVideoInfo prevInfo = null;
                                                if (x > 0) {
                                                    prevInfo = ItemList.get(x - 1);
                                                }
                                                if (1 == itemInfo.getDuration()
                                                        && nameId != null
                                                        && itemInfo.getTitle() != null
                                                        && !TextUtils
                                                                .isEmpty(nameId)
                                                        && !TextUtils
                                                                .isEmpty(itemInfo
                                                                        .getTitle())) {
                                                    int titleInteger = Integer.valueOf(itemInfo
                                                            .getTitle());
                                                    if (Integer.valueOf(nameId) < titleInteger) {
                                                        // When the entry before is another section's header,
                                                        // insert ahead of that header instead.
                                                        if (x > 0 && 1 != prevInfo.getDuration()
                                                                && !sectionId.equals(prevInfo.getUrl())) {
                                                            // prevInfo is read again so the header check below
                                                            // tests the entry now before x. itemInfo still
                                                            // refers to the point found above.
                                                            x--;
                                                            prevInfo = x > 0 ? ItemList.get(x - 1) : null;
                                                        }
                                                        // Example: entries are header (url 1), point 10 (url
                                                        // 1), header (url 2), point 20 (url 2), and a new
                                                        // point 15 of section 1 arrives. Point 20 matches at
                                                        // x 3, and the step back moves x to 2. The entry
                                                        // before is point 10 with url 1, so no header is
                                                        // added and the new point lands at index 2, ahead of
                                                        // header 2.
                                                        if (!sectionId.equals(itemInfo.getUrl())
                                                                && (x == 0 || !sectionId.equals(prevInfo.getUrl()))) {
                                                            ItemList.add(
                                                                    x,
                                                                    new CacheVideoInfo(chapterId, chapterName, sectionId, sectionName, 0));
                                                            x++;
                                                        }
                                                        ItemList.add(x, videosInfo);
                                                        handled = true;
                                                        break;
                                                    }
                                                }
                                            }
                                            // No larger point exists, so the entry is appended. A
                                            // header comes first unless the last entry's url
                                            // already equals sectionId; && binds tighter than ||
                                            // here.
                                            if (!handled) {
                                                if (ItemList.size() == 0
                                                        || ItemList.size() > 0
                                                                + 0
                                                                && !sectionId
                                                                        .equals(ItemList
                                                                                .get(ItemList
                                                                                        .size()
                                                                                        - 1)
                                                                                .getUrl())) {
                                                    ItemList.add(new CacheVideoInfo(
                                                            chapterId, chapterName,
                                                            sectionId, sectionName, 0));
                                                }
                                                ItemList.add(ItemList.size(), videosInfo);
                                            }
                                        } else {
                                            // A chapter with no list yet gets its header and this
                                            // entry. Any refresh comes from isRreshList, which was
                                            // set when the title was added.
                                            ItemList = new ArrayList();
                                            ItemList.add(new CacheVideoInfo(chapterId,
                                                    chapterName, sectionId, sectionName, 0));
                                            ItemList.add(videosInfo);
                                            activity.groupedItems.put(chapterName,
                                                    ItemList);
                                        }

                                        if (isRreshList) {
                                            activity.refreshList();
                                        }
                                    }
                                }
                            }catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
