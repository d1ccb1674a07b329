/*
 * Fetches a course's chapters one request at a time and stores their leaf knowledge points. run()
 * checks the network, creates the shared static store on first use and calls loadProgress, which
 * builds a map of chapter id to update timestamp and starts the chain. startNextRequest takes one
 * id out of that map and sends it. ChapterResponseHandler parses the reply on its own thread,
 * calls parseChapters, records the chapter in the store and calls startNextRequest again. This
 * repeats until the map is empty and success is reported. The listener can hear from one task more
 * than once, because parseChapters also reports each successful parse.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import android.text.TextUtils;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.common.api.UpdateApi;
import com.baidu.acctbgbedu.config.ApiUrls;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.KnowledgeDataDao;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterLoadTask implements Runnable {
    /**
     * Resolved once when the class loads and shared by every task.
     */
    private static final String courseInfoUrl = ApiUrls.courseInfoUrl();
    private LayerLoadManager.TaskFinishListener listener;
    String courseId = "";
    /**
     * Copy of the constructor's ids, so later changes to the caller's set don't reach this task;
     * the first loadProgress call consumes it and sets it to null.
     */
    private Set<String> pendingChapterIds = null;
    /**
     * Chapter id to update timestamp for chapters still waiting to be requested; an entry is
     * removed as each request is sent.
     */
    private Map<String, String> chapterProgress = null;
    /**
     * Live key view of chapterProgress, so removing a key through its iterator also removes the
     * map entry.
     */
    private Set<String> pendingKeys = null;

    /**
     * Static so every task and ChapterResponseHandler share one store; run() creates it before any
     * request is sent, and the handler uses it without a null check.
     */
    static ChapterStore store = null;

    public ChapterLoadTask(String courseId, LayerLoadManager.TaskFinishListener listener, Set<String> loadedChapterIds) {
        this.courseId = courseId;
        this.listener = listener;
        if (loadedChapterIds != null) {
            pendingChapterIds = new HashSet<String>(loadedChapterIds);
        }
    }

    /**
     * Sends one chapter request carrying the course, the chapter and its last known timestamp; the
     * reply goes to a ChapterResponseHandler bound to this task and chapter id.
     */
    private void requestChapter(String chapterId, String updateTs) {
        NetworkTask networkTask = new NetworkTask(courseInfoUrl, "", 1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("course_id", courseId);
        params.put("chapter_id", chapterId);
        ConfigPaths.addCommonParams(params);
        // Put after the common params, so this value wins if they also set update_ts.
        params.put("update_ts", updateTs);
        LogUtils.logWarn("TryRunnable:startRequest:", "" + courseId + "" + chapterId
                + "" + updateTs);
        networkTask.setResponseHandler(new ChapterResponseHandler(this, chapterId));
        networkTask.setParams(params);
        new RequestDispatcher(networkTask).dispatch();
    }

    /**
     * Rewrites the data in place: each second-level node that has a sub array gets that sub
     * replaced by its flattened, normalized leaves, plus a section_all_id listing their ids. When
     * the whole walk finishes it reports success and returns true; a JSON error at this level
     * reports failure and returns false.
     */
    final boolean parseChapters(JSONObject root_data, String course_id, String chapterId) {
        boolean result = false;
        try {
            root_data.optString("time", "0");
            String course_key = root_data.optString("key", "");
            // A missing key leaves course_key empty, which turns off the video URL rewrite in
            // parseKnowledge; url_ver defaults to "1".
            String course_version = root_data.optString("url_ver", "1");

            JSONArray root_sub = root_data.optJSONArray("sub");
            for (int n_sub = 0; root_sub != null && n_sub < root_sub.length(); n_sub++) {
                JSONObject fir_obj = root_sub.getJSONObject(n_sub);
                JSONArray fir_sub = fir_obj.optJSONArray("sub");
                for (int m_sub = 0; fir_sub != null && m_sub < fir_sub.length(); m_sub++) {
                    if (fir_sub.getJSONObject(m_sub).has("sub")) {
                        JSONObject sec_obj = fir_sub.getJSONObject(m_sub);

                        JSONArray sec_sub = fir_sub.getJSONObject(m_sub).optJSONArray("sub");
                        JSONArray knows_sub = new JSONArray();

                        List<String> knowledgeList = new ArrayList<String>();
                        parseKnowledge(sec_sub, knows_sub, knowledgeList, course_id, course_key, course_version);

                        // Joins the leaf ids with commas, e.g. [k1, k2, k3] gives "k1,k2,k3"; with
                        // no leaves the value stays empty.
                        String sectionAllId = "";
                        for (int i = 0; i < knowledgeList.size(); i++) {
                            if (i == 0) {
                                sectionAllId = knowledgeList.get(i);
                            } else {
                                sectionAllId += "," + knowledgeList.get(i);
                            }
                        }

                        sec_obj.put("sub", knows_sub);
                        sec_obj.put("section_all_id", sectionAllId);
                    }
                }
            }
            result = true;
            LogUtils.logWarn("TryRunnable:parseData:", "" + courseId);
            notifyFinished(true);
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.logWarn("TryRunnable:parseData:", "解析数据的时候出现了点失误");
            notifyFinished(false);
        }
        return result;
    }

    // Flattens nested "sub" nodes into their leaf knowledge points and stores each leaf.
    private void parseKnowledge(JSONArray knowledge_sub, JSONArray knows_sub, List<String> knowledgeList, String course_id,
                                String course_key, String course_version) {
        // Depth-first recursion keeps the leaves in document order. An exception ends only this
        // level's loop and is swallowed, so parseChapters still counts the parse as a success.
        try {
            for (int l_sub = 0; knowledge_sub != null && l_sub < knowledge_sub.length(); l_sub++) {
                JSONObject fou_obj = knowledge_sub.getJSONObject(l_sub);
                if (fou_obj == null) {
                    continue;
                }

                if (!fou_obj.has("sub")) {
                    // Leaves without an id still get a normalized copy and are saved, but they are
                    // left out of section_all_id.
                    String knowledgeNodeId = fou_obj.optString("id", "");
                    if (!TextUtils.isEmpty(knowledgeNodeId)) {
                        knowledgeList.add(knowledgeNodeId);
                    }

                    JSONObject knowledge_tmp = normalizeChapter(fou_obj);
                    knows_sub.put(knowledge_tmp);

                    // Only the first instruction entry is rewritten, and only when its video is
                    // non-empty and not the literal string "null".
                    if (fou_obj.has("instruction") && !TextUtils.isEmpty(course_key)) {
                        JSONArray instruction_tmp = fou_obj.optJSONArray("instruction");
                        JSONObject instruct_obj = null;
                        if (instruction_tmp != null) {
                            instruct_obj = instruction_tmp.optJSONObject(0);
                        }

                        if (instruct_obj != null && instruct_obj.has("video")) {
                            String video_url = instruct_obj.optString("video", "");
                            if (!TextUtils.isEmpty(video_url) && !video_url.equals("null")) {
                                video_url = UpdateApi.buildVideoUrl(video_url, course_version, course_key);
                                instruct_obj.put("video", video_url);
                                instruction_tmp.put(0, instruct_obj);
                                fou_obj.put("instruction", instruction_tmp);
                            }
                        }
                    }

                    // Saves the full leaf, including any rewritten video URL, as type 1; that
                    // branch stores the diff 18 as resource type "18".
                    saveKnowledgeData(1, fou_obj.optString("id"), fou_obj.toString(), "", 18, course_id);

                } else {
                    JSONArray next_sub = fou_obj.getJSONArray("sub");
                    parseKnowledge(next_sub, knows_sub, knowledgeList, course_id, course_key, course_version);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With ids from the constructor, this starts from every stored chapter and adds each missing
     * id at timestamp "0": stored {a=5} with ids {a, b} gives {a=5, b=0}. The ids are then
     * dropped, so later runs ask the store only for chapters needing an update. A null map makes
     * startNextRequest report success at once.
     */
    private void loadProgress() {
        if (pendingChapterIds != null) {
            chapterProgress = store.getAllChapterMap(courseId);
            if (chapterProgress == null) {
                chapterProgress = new HashMap<String, String>();
                for (String chapterId : pendingChapterIds) {
                    chapterProgress.put(chapterId, "0");
                }
            } else {
                for (String chapterId : pendingChapterIds) {
                    if (!chapterProgress.containsKey(chapterId)) {
                        chapterProgress.put(chapterId, "0");
                    }
                }
            }
            pendingChapterIds.clear();
            pendingChapterIds = null;
        } else {
            chapterProgress = store.getNeedUpdateChapterMap(courseId);
        }

        if (chapterProgress != null) {
            pendingKeys = chapterProgress.keySet();
        }
        startNextRequest();
    }

    // Requests the next pending chapter; reports success once none are left.
    final void startNextRequest() {
        // Each call builds a fresh iterator and takes the first key it yields. That key is removed
        // before the request is sent, so a reply that calls back here moves on to another chapter.
        if (chapterProgress != null && chapterProgress.size() > 0) {
            Iterator<String> iter = pendingKeys.iterator();
            if (iter.hasNext()) {
                String chapterId = "";
                String updateTs = "";
                try {
                    chapterId = iter.next();
                    updateTs = chapterProgress.get(chapterId);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                try {
                    iter.remove();
                    chapterProgress.remove(chapterId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                requestChapter(chapterId, updateTs);
            }
        } else {
            notifyFinished(true);
            LogUtils.logWarn("TryRunnable:goOnStartRequest:", "courseId=" + courseId + "");
        }
    }

    void notifyFinished(boolean success) {
        if (listener != null) {
            listener.onTaskFinished(success, courseId);
        }
    }

    /**
     * Copies a fixed set of fields, using defaults for missing ones. price and question_count are
     * copied as ints and the rest as strings; child arrays and instruction data are not copied.
     */
    public JSONObject normalizeChapter(JSONObject base) {
        JSONObject ret = new JSONObject();
        try {
            ret.put("id", base.optString("id", ""));
            ret.put("name", base.optString("name", ""));
            ret.put("update_ts", base.optString("update_ts", "0"));
            ret.put("is_vip", base.optString("is_vip", "0"));
            ret.put("rate", base.optString("rate", "0"));
            ret.put("parent_id", base.optString("parent_id", ""));
            ret.put("course_id", base.optString("course_id", ""));
            ret.put("course_name", base.optString("course_name", ""));
            ret.put("score", base.optString("score", ""));
            ret.put("status", base.optString("status", ""));
            ret.put("price", base.optInt("price", 0));
            ret.put("question_count", base.optInt("question_count", 0));
            ret.put("question_do_num", base.optString("question_do_num", ""));
            ret.put("question_rate", base.optString("question_rate", ""));
            ret.put("rate_desc", base.optString("rate_desc", ""));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Only type 1 writes anything: it opens a new KnowledgeDataDao per call and stores fileInfo
     * under dkGroup and courseId, with diff as a string. downloadInfo is not used, and errors are
     * printed and dropped.
     */
    public void saveKnowledgeData(int type, String dkGroup, String fileInfo, String downloadInfo, int diff, String courseId) {
        try {
            switch (type) {
                case 1: {
                    String resType = String.valueOf(diff);
                    KnowledgeDataDao dao = new KnowledgeDataDao(AppHelper.getAppContext());
                    dao.save("course_knowledge_data", dkGroup, courseId, fileInfo, resType);
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void run() {
        System.gc();
        // Without a network nothing is requested and the listener is never called.
        if (NetworkUtils2.isNetworkAvailable(AppHelper.getAppContext())) {
            if (store == null) {
                store = new ChapterStore(AppHelper.getAppContext());
            }
            loadProgress();
        }
    }
}
