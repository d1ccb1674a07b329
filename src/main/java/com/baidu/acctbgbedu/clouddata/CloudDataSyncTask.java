/*
 * Uploads one kind of locally cached study data for a user and stores what the server returns. On
 * execute, queryLocalData runs in the background and reads the cached content and the last update
 * timestamp from the online_clound_data table. onPostExecute then posts that content, with the
 * type, course id and timestamp, through a RequestDispatcher. CloudDataCallback later calls back
 * into cacheResponse, processResponse or notifyActivity. getDataCategory picks the parse strategy.
 * Rows are keyed by a type string in one of three forms: a plain type, a type-course-item or
 * type-item item key, or a timestamp key ending in @uid.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;
import com.baidu.acctbgbedu.network2.NetworkTask;
import com.baidu.acctbgbedu.network2.RequestDispatcher;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;

import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

public class CloudDataSyncTask extends AsyncTask<String, Void, String> {

    //当前页面的传递过来的Activity对象
    private Activity activity;
    /**
     * Taken from the activity when the task is built and used to get the shared
     * CloudDataDbManager.
     */
    private Context appContext;
    //存储对应的数据库访问对象
    private CloudDataDbManager dataManager;

    //存储上一次更新时间
    String lastUpdateTs;
    //存储云端数据或者本地数据的类型
    String dataType;
    //登录凭证（bduss）
    private String sessionToken;
    //存储所属课程Id
    private String courseId;
    //存储用户Id
    String uid;

    /**
     * activity must be non-null, because its application context is read immediately. sessionToken
     * is used only to decide whether local data is read at all.
     */
    public CloudDataSyncTask(Activity activity, String type, String sessionToken, String courseId, String uid) {
        this.dataType = type;
        this.sessionToken = sessionToken;
        this.courseId = courseId;
        this.uid = uid;

        this.activity = activity;
        this.appContext = this.activity.getApplicationContext();
        this.dataManager = CloudDataDbManager.getInstance(appContext);
    }

    protected String queryLocalData(String... params) {
        String localData = "";

        // When the session token is empty, "" is uploaded without reading the database.
        // lastUpdateTs then stays null, so no update_ts parameter is sent.
        if (TextUtils.isEmpty(this.sessionToken)) {
            return localData;
        }

        // Read on the background thread. uploadData sends it as update_ts, and dispatchBatchUpSync
        // passes it on to processResponse. The value is "0" rather than empty when nothing is
        // stored.
        this.lastUpdateTs = getLastUpdateTs(this.dataType);

        // Types matched by exact name (ignoring case) upload a single content row from
        // getCachedContent. Types matched by prefix merge their per-item rows into one JSON object
        // through collectCachedItems. Any other type uploads "".
        if (dataType.equalsIgnoreCase("unlockCourse")) {
            localData = getCachedContent("online_clound_data");
        } else if (dataType.equalsIgnoreCase("unlockExamination")) {
            localData = getCachedContent("online_clound_data");
        } else if (dataType.equalsIgnoreCase("collectKnowledge")) {
            localData = getCachedContent("online_clound_data");
        } else if (dataType.equalsIgnoreCase("collectExamination")) {
            localData = getCachedContent("online_clound_data");
        } else if (dataType.startsWith("completeQuesProgress")) {
            localData = collectCachedItems("online_clound_data");
        } else if (dataType.startsWith("learnProgress")) {
            localData = collectCachedItems("online_clound_data");
        } else if (dataType.startsWith("examinationInfo")) {
            localData = collectCachedItems("online_clound_data");
        } else if (dataType.startsWith("completeExamsProgress")) {
            localData = collectCachedItems("online_clound_data");
        } else if (dataType.equalsIgnoreCase("wrongQuesSet")) {
            localData = getCachedContent("online_clound_data");
        }

        return localData;
    }


    protected void handleResult(String localData) {
        uploadData(localData);
    }

    @Override
    protected String doInBackground(String... params) {
        return queryLocalData(params);
    }

    @Override
    protected void onPostExecute(String localData) {
        // Runs on the main thread after queryLocalData finishes, and starts the upload from there.
        handleResult(localData);
    }

    /**
     * Posts to the secondary sync URL. course_id and update_ts are added only when they are
     * non-empty, so a call that did not go through queryLocalData sends no update_ts. Each upload
     * gets its own CloudDataCallback bound to this task.
     */
    public void uploadData(String localData) {
        NetworkTask networkTask = new NetworkTask(ConfigKeys.secondaryConfigKey, "",
                1);
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("content", localData);
        params.put("type", dataType);
        if (!TextUtils.isEmpty(this.courseId))
            params.put("course_id", this.courseId);
        if (!TextUtils.isEmpty(this.lastUpdateTs))
            params.put("update_ts", this.lastUpdateTs);
        CloudDataCallback callback = new CloudDataCallback(this);
        networkTask.setResponseHandler(callback);
        networkTask.setParams(params);
        RequestDispatcher rd = new RequestDispatcher(networkTask);
        rd.dispatch();
    }

    /**
     * Maps a type to a parse strategy. The three per-course progress types give 1, examinationInfo
     * gives 2, and everything else gives 0. Matching is exact apart from case, so learnProgress-12
     * falls into 0.
     */
    public int getDataCategory(String dataType) {
        int category = 0;

        if (dataType.equalsIgnoreCase("completeQuesProgress") || dataType.equalsIgnoreCase("learnProgress")
                || dataType.equalsIgnoreCase("completeExamsProgress")
                ) {
            category = 1;
        } else if (dataType.equalsIgnoreCase("examinationInfo")) {
            category = 2;
        }

        return category;
    }

    /**
     * Stores only the server's update_ts, in a timestamp row, and leaves the content rows alone.
     * Example: type learnProgress with course_id 7 and uid u1 gives the key learnProgress-7@u1.
     * The same type with no course_id leaves timeType empty, so nothing is written.
     */
    public void cacheResponse(String responseType, String responseData) {
        Cursor cursor = null;
        try {
            JSONObject json = new JSONObject(responseData);
            String updateTs = json.optString("update_ts", "");
            String courseId = json.optString("course_id", "");
            String timeType = "";

            switch (getDataCategory(responseType)) {
                case 0:
                    timeType = responseType + "@" + uid;
                    break;
                case 1:
                    if (!TextUtils.isEmpty(courseId)) {
                        timeType = responseType + "-" + courseId + "@" + uid;
                    }
                    break;
                case 2:
                    timeType = responseType + "@" + uid;
                    break;
                default:
                    break;
            }

            if (TextUtils.isEmpty(timeType)) {
                return;
            }

            // Flag 1 marks timestamp rows, the same value the parse methods use for them; content
            // rows use 0.
            boolean exists = dataManager.exists("online_clound_data", timeType);
            if (exists) {
                dataManager.updateContent("online_clound_data", timeType, uid, updateTs, 1);
            } else {
                dataManager.insertContent("online_clound_data", timeType, uid, updateTs, 1);
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (null != cursor)
                cursor.close();
        }

    }

    /**
     * 缓存数据
     *
     * @param responseType 返回数据类型
     * @param responseData 返回JSON文本数据
     * @param uid          用户Id，本函数存数据更新时间戳时使用
     * @param lastUpdateTs 上一次更新时间戳，函数内判断本次是否执行DB存储
     */
    public void processResponse(String responseType, String responseData, String uid, String lastUpdateTs) {

        // Each parser returns the new timestamp or "", but the result is not used here.
        switch (getDataCategory(responseType)) {
            case 0:
                parseAndCache(responseType, responseData, uid, lastUpdateTs);
                break;
            case 1:
                parseCourseAndCache(responseType, responseData, uid, lastUpdateTs);
                break;
            case 2:
                parseItemsAndCache(responseType, responseData, uid, lastUpdateTs);
                break;
            default:
                break;
        }
    }


    /**
     * MainActivity and SecondActivity each have their own logout method. Any other activity, or a
     * null one, is left alone.
     */
    public void notifyActivity(boolean isLogout) {
        if (this.activity != null) {
            if (this.activity instanceof MainActivity) {
                MainActivity m = (MainActivity) this.activity;
                m.logoutAndClear(isLogout);
            } else if (this.activity instanceof SecondActivity) {
                SecondActivity m = (SecondActivity) this.activity;
                m.logoutUser(isLogout);
            }
        }
    }

    public String getCachedContent(String dbName) {
        String contentData = "";
        Cursor cursor = null;

        try {
            // Reads the first row for this task's uid and dataType. The dbName argument only
            // selects the table.
            cursor = dataManager.queryByUidAndType(dbName, this.uid, this.dataType);
            if (null != cursor && cursor.moveToFirst()) {
                contentData = cursor.getString(cursor.getColumnIndex("content"));
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        // A missing row, empty content or query error gives "{}", so these types never upload an
        // empty string.
        if (TextUtils.isEmpty(contentData)) {
            contentData = "{}";
        }

        return contentData;
    }

    /**
     * 根据单元类型Type,解析JSON文本数据，如果符合条件，则将解析内容存入到数据库中，单元内容存入一条数据
     *
     * @param type        单元类型，特征字符串
     * @param json        服务器返回JSSON文本数据
     * @param uid         用户Id
     * @param lastUpdaeTs 上一次更新时间
     */
    public String parseAndCache(String type, String json, String uid, String lastUpdaeTs) {
        // Expects an array under the type name and reads only its first element. It saves the
        // content and the new timestamp, keyed type@uid, only when the previous timestamp is
        // non-empty and differs from the server's. Example: last "0", server "120" saves both rows
        // and returns "120"; last "120", server "120" returns "". A missing update_ts is treated
        // as "0".
        String updateTs = "";

        if (TextUtils.isEmpty(json)) {
            return updateTs;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            String data = jsonObj.optString(type, "");
            if (TextUtils.isEmpty(data)) {
                return updateTs;
            }
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject _obj = array.getJSONObject(0);
                String content = _obj.optString("content", "");
                updateTs = _obj.optString("update_ts", "0");

                if (!TextUtils.isEmpty(lastUpdaeTs) && !lastUpdaeTs.equalsIgnoreCase(updateTs)) {
                    String tmp = type + "@" + uid;

                    dataManager.save("online_clound_data", type, uid, content, 0);
                    dataManager.save("online_clound_data", tmp, uid, updateTs, 1);
                    return updateTs;
                }
            }
        } catch (Exception ep) {
            ep.printStackTrace();
        }

        // Every path that did not save ends here with "", including parse errors.
        updateTs = "";
        return updateTs;
    }

    public String collectCachedItems(String dbName) {
        String localData = "";
        JSONObject allObj = new JSONObject();
        Cursor cursor = null;
        try {
            // Item keys are type-course-item, or type-item when there is no course. Example:
            // dataType learnProgress with courseId 7 queries the prefix learnProgress-7- and
            // matches learnProgress-7-42. With an empty courseId the prefix learnProgress- matches
            // the items of every course.
            String prefixType = dataType + "-" + courseId + "-";
            if (TextUtils.isEmpty(courseId)) {
                prefixType = dataType + "-";
            }
            cursor = dataManager.queryByUidAndTypePrefix(dbName, uid, prefixType);
            while (cursor != null && cursor.moveToNext()) {
                String content = cursor.getString(cursor.getColumnIndex("content"));
                String type = cursor.getString(cursor.getColumnIndex("type"));
                // Only the last dash-separated part becomes the key. Rows that split into anything
                // other than 2 or 3 parts are skipped, and a later row with the same key replaces
                // an earlier one. An exception leaves the result as "".
                String[] parts = type.split("-");
                if (parts.length == 3) {
                    allObj.put(parts[parts.length - 1], content);
                } else if (parts.length == 2) {
                    allObj.put(parts[parts.length - 1], content);
                }
            }
            localData = allObj.toString();
        } catch (Exception ep) {
            ep.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return localData;
    }

    /**
     * 根据单元类型Type,解析JSON文本数据，如果符合条件，则将解析内容存入到数据库中，单元内容存入N条数据
     *
     * @param type        单元类型，特征字符串
     * @param json        服务器返回JSSON文本数据
     * @param uid         用户Id
     * @param lastUpdaeTs 上一次更新时间
     */
    public String parseItemsAndCache(String type, String json, String uid, String lastUpdaeTs) {
        // Used for examinationInfo. Unlike parseAndCache, it saves only when the server timestamp
        // equals lastUpdateTs, ignoring case. A null or different timestamp, or empty content,
        // returns "" without writing anything.
        String updateTs = "";

        if (TextUtils.isEmpty(json)) {
            return updateTs;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            String data = jsonObj.optString(type, "");
            if (TextUtils.isEmpty(data)) {
                return updateTs;
            }
            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject _obj = array.getJSONObject(0);
                String content = _obj.optString("content", "");
                updateTs = _obj.optString("update_ts", "0");
                String tmp = type + "@" + uid;
                if (lastUpdaeTs == null || !lastUpdaeTs.equalsIgnoreCase(updateTs)) {
                    updateTs = "";
                    return updateTs;
                }

                if (TextUtils.isEmpty(content)) {
                    updateTs = "";
                    return updateTs;
                }

                JSONObject obj = new JSONObject(content);
                Iterator<String> iterator = obj.keys();

                // deleteByUid runs with this type and uid before one row per content key is saved
                // as type-key with flag 0. The type@uid timestamp row is saved last. Example:
                // content {"a":"x","b":"y"} saves examinationInfo-a and examinationInfo-b. If an
                // error happens midway it is caught and "" is returned, but the writes already
                // made stay.
                dataManager.deleteByUid("online_clound_data", type, uid);
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = obj.getString(key);
                    String itemType = type + "-" + key;
                    dataManager.save("online_clound_data", itemType, uid, value, 0);
                }

                dataManager.save("online_clound_data", tmp, uid, updateTs, 1);
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            updateTs = "";
        }

        return updateTs;
    }

    public String getLastUpdateTs(String type) {
        String updateTs = "0";
        // Builds the same timestamp key that cacheResponse builds, except that the course id comes
        // from this task rather than from the response. Example: learnProgress, course 7, uid u1
        // gives learnProgress-7@u1.
        String timeType = type + "@" + uid;
        if (type.equalsIgnoreCase("completeQuesProgress") || type.equalsIgnoreCase("learnProgress")
                || type.equalsIgnoreCase("completeExamsProgress")
                ) {
            timeType = type + "-" + courseId + "@" + uid;
        } else if (type.equalsIgnoreCase("examinationInfo")) {
            timeType = type + "@" + uid;
        }
        Cursor cursor = null;
        try {
            cursor = dataManager.queryByUidAndType("online_clound_data", uid, timeType);
            if (cursor != null && cursor.moveToFirst()) {
                updateTs = cursor.getString(cursor.getColumnIndex("content"));
            }
            // No row, a null or empty content, or an error all give "0", so callers never get an
            // empty timestamp.
            if (TextUtils.isEmpty(updateTs)) {
                updateTs = "0";
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            updateTs = "0";
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return updateTs;
    }

    /**
     * 根据单元类型Type,解析JSON文本数据，如果符合条件，则将解析内容存入到数据库中，单元内容存入N条数据
     *
     * @param  type        单元类型，特征字符串
     * @param  json       服务器返回JSSON文本数据
     * @param  uid        用户Id
     * @param  lastUpdaeTs 上一次更新时间
     */
    public String parseCourseAndCache(String type, String json, String uid, String lastUpdaeTs) {
        // Used for the three per-course progress types. It writes only when the server timestamp
        // equals lastUpdateTs and both course_id and content are present. It then saves one row
        // per content key as type-course-key, and the timestamp under type-course@uid. Example:
        // learnProgress, course 7, content {"3":"v"} saves learnProgress-7-3 and
        // learnProgress-7@u1.
        String updateTs = "";

        if (TextUtils.isEmpty(json)) {
            return updateTs;
        }

        try {
            JSONObject jsonObj = new JSONObject(json);
            String data = jsonObj.optString(type, "");
            if (TextUtils.isEmpty(data)) {
                return updateTs;
            }

            JSONArray array = new JSONArray(data);
            if (array.length() > 0) {
                JSONObject _obj = array.getJSONObject(0);
                String courseId = _obj.optString("course_id", "");
                String content = _obj.optString("content", "");
                updateTs = _obj.optString("update_ts", "0");
                if (lastUpdaeTs == null || !lastUpdaeTs.equalsIgnoreCase(updateTs)) {
                    updateTs = "";
                    return updateTs;
                }


                String tmp = type + "-" + courseId + "@" + uid;
                if (TextUtils.isEmpty(courseId) || TextUtils.isEmpty(content)) {
                    updateTs = "";
                    return updateTs;
                }

                JSONObject obj = new JSONObject(content);

                Iterator<String> iterator = obj.keys();

                dataManager.deleteByUid("online_clound_data", type, uid);
                while (iterator.hasNext()) {
                    String key = iterator.next().toString();
                    String value = obj.getString(key);
                    String itemType = type + "-" + courseId + "-" + key;
                    dataManager.save("online_clound_data", itemType, uid, value, 0);
                }

                // a failed timestamp write still reports the new timestamp
                try {
                    dataManager.save("online_clound_data", tmp, uid, updateTs, 1);
                } catch (Exception ep) {
                    ep.printStackTrace();
                }
            }
        } catch (Exception ep) {
            ep.printStackTrace();
            updateTs = "";
        }

        return updateTs;
    }
}
