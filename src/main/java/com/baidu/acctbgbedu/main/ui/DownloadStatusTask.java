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

/**
 * Builds the download status list for the current course and hands it to the page script through
 * evaluateJsWithArgs. Any exception, including malformed downloadjson, is only printed, and then
 * no result is sent.
 */
class DownloadStatusTask implements Runnable {
    final MainActivity activity;
    final String key;

    DownloadStatusTask(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.key = str;
    }

    public void run() {
        Map<String, CacheSummary> parseCourseMap = this.activity.parseCourseMap(this.key);
        // Cleared before scanning, so the infos put below are only the stale entries found in this
        // pass.
        ActivityStackManager.getInstance().clearDownloadInfos();
        Cursor queryByColumnOrder = null;
        Cursor cursor = null;
        try {
            DownloadDao downloadDao = new DownloadDao(this.activity.getApplicationContext());
            List<String> arrayList = new ArrayList();
            JSONObject jSONObject = new JSONObject();
            JSONArray jSONArray = new JSONArray();
            if (downloadDao != null) {
                queryByColumnOrder = downloadDao.queryByColumnOrder("newdownload", " classid=?", this.activity.courseId, "nameid");
            } else {
                queryByColumnOrder = null;
            }
            // Rows belong to the activity's courseId and are ordered by nameid.
            while (queryByColumnOrder != null && queryByColumnOrder.moveToNext()) {
                int i = queryByColumnOrder.getInt(queryByColumnOrder.getColumnIndex("status"));
                String string = queryByColumnOrder.getString(queryByColumnOrder.getColumnIndex("nameid"));
                String string2 = queryByColumnOrder.getString(queryByColumnOrder.getColumnIndex("downloadjson"));
                // A stored status of 1 reports as "2". Every other value, negative ones included,
                // reports as "1". Either may be overridden by "3" below.
                String str = "1";
                if (1 == i) {
                    str = "2";
                } else if (i >= 0) {
                    str = "1";
                }
                JSONObject jSONObject2 = new JSONObject(string2);
                String optString = jSONObject2.optString("video");
                String optString2 = jSONObject2.optString("pic");
                // Joins the update_ts values of the videos and then of the pic into one
                // "&"-separated key, with i2 as their count. For example, videos "100" and "200"
                // with pic "300" give "100&200&300" and i2 = 3.
                int i2 = 0;
                String str2 = "";
                if (!TextUtils.isEmpty(optString)) {
                    JSONArray videoArray = new JSONArray(optString);
                    for (int i3 = 0; i3 < videoArray.length(); i3++) {
                        String optString3 = videoArray.getJSONObject(i3).optString("update_ts");
                        if (!TextUtils.isEmpty(optString3)) {
                            i2++;
                            if (i2 == 1) {
                                str2 = str2 + optString3;
                            } else {
                                str2 = str2 + "&" + optString3;
                            }
                        }
                    }
                }
                if (!TextUtils.isEmpty(optString2)) {
                    String picTimestamp = new JSONObject(optString2).optString("update_ts");
                    if (!TextUtils.isEmpty(picTimestamp)) {
                        str2 = i2 == 0 ? str2 + picTimestamp : str2 + "&" + picTimestamp;
                        i2++;
                    }
                }
                if (parseCourseMap.containsKey(string)) {
                    CacheSummary cacheSummary = (CacheSummary) parseCourseMap.get(string);
                    boolean z = false;
                    // The counts must match first. Then each part must occur as a substring of the
                    // stored path, checked in order and stopping at the first miss. z turns true
                    // only when the last part, at index i2 - 1, is reached.
                    if (i2 == cacheSummary.getCount()) {
                        String[] parts = str2.split("&");
                        for (int i3 = 0; i3 < parts.length && cacheSummary.getPath().contains(parts[i3]); i3++) {
                            if (i3 == i2 - 1) {
                                z = true;
                            }
                        }
                    }
                    // Status "3" when the stored summary no longer covers every current timestamp
                    if (!z) {
                        str = "3";
                        CacheSummary cacheSummary2 = new CacheSummary();
                        cacheSummary2.setTitle(string);
                        cacheSummary2.setCount(i2);
                        cacheSummary2.setPath(str2);
                        ActivityStackManager.getInstance().putDownloadInfo(string, cacheSummary2);
                    }
                }
                JSONObject jSONObject3 = new JSONObject();
                jSONObject3.putOpt("status", str);
                jSONObject3.putOpt("id", string);
                jSONArray.put(jSONObject3);
                // Remembered so the imagezip pass skips ids already reported.
                arrayList.add(string);
            }
            if (downloadDao != null) {
                cursor = downloadDao.queryByColumnOrder("imagezip", " classid=?", this.activity.courseId, "nameid");
            }
            while (cursor != null && cursor.moveToNext()) {
                String string3 = cursor.getString(cursor.getColumnIndex("nameid"));
                // An id found in both tables is reported once, from newdownload. imagezip rows
                // follow the same status mapping, key building and staleness check.
                if (!arrayList.contains(string3)) {
                    int i4 = cursor.getInt(cursor.getColumnIndex("status"));
                    String string4 = cursor.getString(cursor.getColumnIndex("downloadjson"));
                    String str4 = "1";
                    if (1 == i4) {
                        str4 = "2";
                    } else if (i4 >= 0) {
                        str4 = "1";
                    }
                    JSONObject jSONObject4 = new JSONObject(string4);
                    String optString4 = jSONObject4.optString("video");
                    String optString5 = jSONObject4.optString("pic");
                    int i5 = 0;
                    String str7 = "";
                    if (!TextUtils.isEmpty(optString4)) {
                        JSONArray videoArray2 = new JSONArray(optString4);
                        for (int i6 = 0; i6 < videoArray2.length(); i6++) {
                            String optString6 = videoArray2.getJSONObject(i6).optString("update_ts");
                            if (!TextUtils.isEmpty(optString6)) {
                                i5++;
                                if (i5 == 1) {
                                    str7 = str7 + optString6;
                                } else {
                                    str7 = str7 + "&" + optString6;
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(optString5)) {
                        String picTimestamp2 = new JSONObject(optString5).optString("update_ts");
                        if (!TextUtils.isEmpty(picTimestamp2)) {
                            str7 = i5 == 0 ? str7 + picTimestamp2 : str7 + "&" + picTimestamp2;
                            i5++;
                        }
                    }
                    if (parseCourseMap.containsKey(string3)) {
                        CacheSummary cacheSummary3 = (CacheSummary) parseCourseMap.get(string3);
                        boolean z3 = false;
                        if (i5 == cacheSummary3.getCount()) {
                            String[] parts2 = str7.split("&");
                            for (int i7 = 0; i7 < parts2.length && cacheSummary3.getPath().contains(parts2[i7]); i7++) {
                                if (i7 == i5 - 1) {
                                    z3 = true;
                                }
                            }
                        }
                        if (!z3) {
                            str4 = "3";
                            CacheSummary cacheSummary4 = new CacheSummary();
                            cacheSummary4.setTitle(string3);
                            cacheSummary4.setCount(i5);
                            cacheSummary4.setPath(str7);
                            ActivityStackManager.getInstance().putDownloadInfo(string3, cacheSummary4);
                        }
                    }
                    JSONObject jSONObject5 = new JSONObject();
                    jSONObject5.putOpt("status", str4);
                    jSONObject5.putOpt("id", string3);
                    jSONArray.put(jSONObject5);
                    arrayList.add(string3);
                }
            }
            // Clearing parseCourseMap empties the map that activity.parseCourseMap returned.
            arrayList.clear();
            parseCourseMap.clear();
            jSONObject.putOpt("resultCode", "0");
            jSONObject.putOpt("list", jSONArray);
            // currentStudyPlanId and currentUpdateKnowledgeId are read when the scan finishes, not
            // when the task was created.
            this.activity.evaluateJsWithArgs(this.activity.currentStudyPlanId, this.activity.currentUpdateKnowledgeId, jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Both cursors are closed on every path, including when parsing failed partway through
            // a table.
            if (queryByColumnOrder != null) {
                queryByColumnOrder.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
