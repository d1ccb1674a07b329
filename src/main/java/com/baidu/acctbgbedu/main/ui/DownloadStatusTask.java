/*
 * Builds the download status list for the current course and sends it to the activity's web page.
 * run parses courseJson into per-id CacheSummary records and clears the download infos held by
 * ActivityStackManager. It then reads "newdownload" rows and then "imagezip" rows whose classid
 * equals activity.courseId. For each row it derives a status and compares the row's update_ts
 * values with the parsed summary, recording a fresh CacheSummary in ActivityStackManager whenever
 * they disagree. The finished list goes out as JSON through activity.evaluateJsWithArgs.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.acctbgbedu.videodownload.manager.main.CacheSummary;

import org.json.JSONArray;
import org.json.JSONObject;

class DownloadStatusTask implements Runnable {
    final MainActivity activity;
    /**
     * JSON text handed to activity.parseCourseMap; its entries decide which ids get the update
     * comparison, and ids missing from the map keep their plain download status.
     */
    final String courseJson;

    DownloadStatusTask(MainActivity mainActivity, String courseJson) {
        this.activity = mainActivity;
        this.courseJson = courseJson;
    }

    public void run() {
        Map<String, CacheSummary> courseSummaries = this.activity.parseCourseMap(this.courseJson);
        // Cleared before any row is read, so after a complete run ActivityStackManager holds only
        // the stale entries found by this run; an exception part-way leaves the entries recorded
        // up to that point.
        ActivityStackManager.getInstance().clearDownloadInfos();
        Cursor videoCursor = null;
        Cursor imageZipCursor = null;
        try {
            DownloadDao downloadDao = new DownloadDao(this.activity.getApplicationContext());
            // Ids already placed in statusList, used to keep the imagezip pass from reporting an
            // id a second time.
            List<String> reportedIds = new ArrayList();
            JSONObject result = new JSONObject();
            JSONArray statusList = new JSONArray();
            if (downloadDao != null) {
                // Filters on classid equal to activity.courseId as read when run executes, and
                // sorts the rows by nameid.
                videoCursor = downloadDao.queryByColumnOrder("newdownload", " classid=?", this.activity.courseId, "nameid");
            } else {
                videoCursor = null;
            }
            while (videoCursor != null && videoCursor.moveToNext()) {
                int storedStatus = videoCursor.getInt(videoCursor.getColumnIndex("status"));
                String knowledgeId = videoCursor.getString(videoCursor.getColumnIndex("nameid"));
                String downloadJson = videoCursor.getString(videoCursor.getColumnIndex("downloadjson"));
                // Maps the stored status to the reported one: 1 becomes "2", and every other
                // value, negative ones included, ends as "1".
                String reportedStatus = "1";
                if (1 == storedStatus) {
                    reportedStatus = "2";
                } else if (storedStatus >= 0) {
                    reportedStatus = "1";
                }
                // A row whose downloadjson, video or pic value does not parse throws here or
                // below, which ends the whole run without calling back.
                JSONObject downloadInfo = new JSONObject(downloadJson);
                String videoJson = downloadInfo.optString("video");
                String picJson = downloadInfo.optString("pic");
                // Joins the update_ts values of the videos and then of the pic into one
                // "&"-separated key, with timestampCount as their count. For example, videos "100"
                // and "200" with pic "300" give "100&200&300" and timestampCount = 3.
                int timestampCount = 0;
                String updateKey = "";
                if (!TextUtils.isEmpty(videoJson)) {
                    JSONArray videoArray = new JSONArray(videoJson);
                    for (int videoIndex = 0; videoIndex < videoArray.length(); videoIndex++) {
                        String videoTimestamp = videoArray.getJSONObject(videoIndex).optString("update_ts");
                        if (!TextUtils.isEmpty(videoTimestamp)) {
                            timestampCount++;
                            if (timestampCount == 1) {
                                updateKey = updateKey + videoTimestamp;
                            } else {
                                updateKey = updateKey + "&" + videoTimestamp;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(picJson)) {
                    String picTimestamp = new JSONObject(picJson).optString("update_ts");
                    if (!TextUtils.isEmpty(picTimestamp)) {
                        updateKey = timestampCount == 0 ? updateKey + picTimestamp : updateKey + "&" + picTimestamp;
                        timestampCount++;
                    }
                }
                // Only ids present in the parsed course map are compared; others are reported with
                // the mapped status alone.
                if (courseSummaries.containsKey(knowledgeId)) {
                    CacheSummary cacheSummary = (CacheSummary) courseSummaries.get(knowledgeId);
                    boolean upToDate = false;
                    // The counts must match first. Then each part must occur as a substring of the
                    // stored path, checked in order and stopping at the first miss. upToDate turns
                    // true only when the last part, at index timestampCount - 1, is reached.
                    if (timestampCount == cacheSummary.getCount()) {
                        String[] parts = updateKey.split("&");
                        // With no timestamps at all, updateKey is "", split yields one empty part,
                        // and partIndex 0 never equals timestampCount - 1 = -1, so such an entry
                        // is always stale even when its stored count is 0. With three matching
                        // parts, partIndex reaches 2 and sets upToDate.
                        for (int partIndex = 0; partIndex < parts.length && cacheSummary.getPath().contains(parts[partIndex]); partIndex++) {
                            if (partIndex == timestampCount - 1) {
                                upToDate = true;
                            }
                        }
                    }
                    // Status "3" when the stored summary no longer covers every current timestamp
                    if (!upToDate) {
                        reportedStatus = "3";
                        // The replacement summary carries the current key and count, with the
                        // knowledge id as its title.
                        CacheSummary staleSummary = new CacheSummary();
                        staleSummary.setTitle(knowledgeId);
                        staleSummary.setCount(timestampCount);
                        staleSummary.setPath(updateKey);
                        ActivityStackManager.getInstance().putDownloadInfo(knowledgeId, staleSummary);
                    }
                }
                JSONObject statusItem = new JSONObject();
                statusItem.putOpt("status", reportedStatus);
                statusItem.putOpt("id", knowledgeId);
                // Each item has the shape {"status":"2","id":...}, added in cursor order.
                statusList.put(statusItem);
                reportedIds.add(knowledgeId);
            }
            if (downloadDao != null) {
                imageZipCursor = downloadDao.queryByColumnOrder("imagezip", " classid=?", this.activity.courseId, "nameid");
            }
            // Rows here go through the same status mapping, timestamp joining and comparison as
            // the newdownload pass. An id already in reportedIds is skipped entirely, so a
            // newdownload row always takes precedence over an imagezip row with the same id.
            while (imageZipCursor != null && imageZipCursor.moveToNext()) {
                String knowledgeId = imageZipCursor.getString(imageZipCursor.getColumnIndex("nameid"));
                if (!reportedIds.contains(knowledgeId)) {
                    int storedStatus = imageZipCursor.getInt(imageZipCursor.getColumnIndex("status"));
                    String downloadJson = imageZipCursor.getString(imageZipCursor.getColumnIndex("downloadjson"));
                    String reportedStatus = "1";
                    if (1 == storedStatus) {
                        reportedStatus = "2";
                    } else if (storedStatus >= 0) {
                        reportedStatus = "1";
                    }
                    JSONObject downloadInfo = new JSONObject(downloadJson);
                    String videoJson = downloadInfo.optString("video");
                    String picJson = downloadInfo.optString("pic");
                    int timestampCount = 0;
                    String updateKey = "";
                    if (!TextUtils.isEmpty(videoJson)) {
                        JSONArray videoArray = new JSONArray(videoJson);
                        for (int videoIndex = 0; videoIndex < videoArray.length(); videoIndex++) {
                            String videoTimestamp = videoArray.getJSONObject(videoIndex).optString("update_ts");
                            if (!TextUtils.isEmpty(videoTimestamp)) {
                                timestampCount++;
                                if (timestampCount == 1) {
                                    updateKey = updateKey + videoTimestamp;
                                } else {
                                    updateKey = updateKey + "&" + videoTimestamp;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(picJson)) {
                        String picTimestamp = new JSONObject(picJson).optString("update_ts");
                        if (!TextUtils.isEmpty(picTimestamp)) {
                            updateKey = timestampCount == 0 ? updateKey + picTimestamp : updateKey + "&" + picTimestamp;
                            timestampCount++;
                        }
                    }
                    if (courseSummaries.containsKey(knowledgeId)) {
                        CacheSummary cacheSummary = (CacheSummary) courseSummaries.get(knowledgeId);
                        boolean upToDate = false;
                        if (timestampCount == cacheSummary.getCount()) {
                            String[] parts = updateKey.split("&");
                            for (int partIndex = 0; partIndex < parts.length && cacheSummary.getPath().contains(parts[partIndex]); partIndex++) {
                                if (partIndex == timestampCount - 1) {
                                    upToDate = true;
                                }
                            }
                        }
                        if (!upToDate) {
                            // An imagezip id found stale is recorded in ActivityStackManager in
                            // the same way as a newdownload one.
                            reportedStatus = "3";
                            CacheSummary staleSummary = new CacheSummary();
                            staleSummary.setTitle(knowledgeId);
                            staleSummary.setCount(timestampCount);
                            staleSummary.setPath(updateKey);
                            ActivityStackManager.getInstance().putDownloadInfo(knowledgeId, staleSummary);
                        }
                    }
                    JSONObject statusItem = new JSONObject();
                    statusItem.putOpt("status", reportedStatus);
                    statusItem.putOpt("id", knowledgeId);
                    statusList.put(statusItem);
                    reportedIds.add(knowledgeId);
                }
            }
            // Clearing courseSummaries empties the map that activity.parseCourseMap returned.
            reportedIds.clear();
            courseSummaries.clear();
            // resultCode is "0" whenever this point is reached; a failure sends nothing at all
            // rather than a different code.
            result.putOpt("resultCode", "0");
            result.putOpt("list", statusList);
            // The first two arguments are activity.currentStudyPlanId and
            // activity.currentUpdateKnowledgeId as read at this moment, not values captured at
            // construction.
            this.activity.evaluateJsWithArgs(this.activity.currentStudyPlanId, this.activity.currentUpdateKnowledgeId, result.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed here on success and on failure alike.
            if (videoCursor != null) {
                videoCursor.close();
            }
            if (imageZipCursor != null) {
                imageZipCursor.close();
            }
        }
    }
}
