/*
 * Serves one request from the web page: the constructor unpacks callback name, callback id,
 * argument and action, and run() sends modes 0 and 2 to saveData and modes 1 and 3 to queryData.
 * Rows live in CloudDataDbManager tables: the online table when a uid exists, the local one
 * otherwise, and h5_other_data for types not listed here. Prefixed types are stored as one row per
 * sub-key, named "type-key", and read back into a single JSON object. run() does the database work
 * on the thread it runs on and posts only the final JsCallbackTask through webView.post, which
 * runs it on the view's UI thread.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.database.Cursor;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JS 和 Java 进行交互的核心类，读写请求都会转到这个类中进行处理。
 * 模式：
 * 0 - 覆盖写入
 * 1 - 读取
 * 2 - 增量写入
 * 3 - 按参数读取
 */
public class JsBridge implements Runnable {

    private Activity activity;
    private String argument;
    private String action;
    /**
     * saveData writes prefixed types only in modes 0 and 2, and queryData reads only in mode 1, or
     * in mode 3 for prefixed types and purchasecourse. Any other value makes run post an empty
     * string.
     */
    private int mode;

    private CloudDataDbManager dbHelper;
    /**
     * These three fields are package-visible because JsCallbackTask reads them to build the
     * JavaScript call.
     */
    WebView webView;
    String callbackName;
    String callbackId;

    /**
     * params must hold at least four strings in this order: callback name, callback id, argument,
     * action; fewer throws ArrayIndexOutOfBoundsException. action must not be null, since run
     * calls methods on it.
     */
    public JsBridge(Activity activity, WebView webView, int mode, String... params) {
        this.activity = activity;
        this.webView = webView;
        callbackName = params[0];
        callbackId = params[1];
        argument = params[2];
        action = params[3];
        this.mode = mode;

        dbHelper = CloudDataDbManager.getInstance(activity.getApplicationContext());
    }

    /**
     * The output is placed inside a single-quoted JavaScript string in a javascript: URL by
     * JsCallbackTask. Backslashes are doubled first so the backslashes added by later replacements
     * are not doubled again; for example a"b becomes a\"b, whereas escaping backslashes last would
     * turn it into a\\"b and end the literal early. % is written as a unicode escape. null and ""
     * are returned unchanged.
     */
    private String escapeJson(String content) {
        if (TextUtils.isEmpty(content)) {
            return content;
        }
        content = content.replace("\\", "\\\\").replace("\b", "\\b").replace("\t", "\\t").replace("\n", "\\n").replace("\f", "\\f").
                replace("\r", "\\r").replace("\"", "\\\"").replace("'", "\\'").replace("%", "\\u0025").
                replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
        return content;
    }

    /**
     * Only non-null parts are added, so buildResponse(null, null, "0") gives {"resultCode":"0"},
     * which is then escaped. A String content is stored as a JSON string value, not as a nested
     * object.
     */
    public String buildResponse(String args, Object content, String resultCode) {
        JSONObject root = new JSONObject();
        try {
            if (resultCode != null) {
                root.put("resultCode", resultCode);
            }

            if (args != null) {
                root.put("args", args);
            }

            if (content != null) {
                root.put("content", content);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        return escapeJson(root.toString());
    }

    /**
     * Returns the stored text, or "" when nothing matches, the mode does not read this type, or
     * the read fails; the last check makes sure null is never returned. Exact types return the
     * content of the first matching row. Prefixed types return an object keyed by sub-key, which
     * is "{}" when no rows match.
     */
    public String queryData(String type, String arguments) {
        Cursor c = null;

        // The table is chosen from this uid, while saveData takes its uid from AppAccountManager.
        // Both must report the same login state, or reads and writes use different tables.
        String uid = SessionUtils.getUid();

        String tableName = "local_clound_data";
        if (!TextUtils.isEmpty(uid)) {
            tableName = "online_clound_data";
        }

        String result = "";
        if (type.equalsIgnoreCase("unlockCourse")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, type);
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    } else {
                        result = "";
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }

            }
        } else if (type.equalsIgnoreCase("unlockExamination")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, type);
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }

            }
        } else if (type.equalsIgnoreCase("collectKnowledge")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, type);
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }

            }
        } else if (type.equalsIgnoreCase("collectExamination")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, "collectExamination");
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.startsWith("completeQuesProgress")) {
            // Worked example: saveData("completeQuesProgress-12", {"5":{...}}) stores the row
            // "completeQuesProgress-12-5". A read with the same type matches the prefix
            // "completeQuesProgress-12-", splits the row name into three parts, and returns
            // {"5":{...}}. A bare "completeQuesProgress" type stores two-part names, and this
            // branch skips those.
            JSONObject root = new JSONObject();
            result = "";
            if (mode == 3) {
                try {
                    // arguments is a comma-separated list of sub-keys, for example "5,8". Entries
                    // are not trimmed, so "5, 8" does not match 8. If arguments is null the
                    // exception is caught and the result is "".
                    String[] ps = arguments.split(",");
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        // Rows whose name has a different number of "-" parts are skipped, for
                        // example when a sub-key itself contains "-".
                        if (items.length == 3) {
                            String name = items[2];
                            if (containsItem(ps, name)) {
                                // Each row's content must be JSON object text. One bad row aborts
                                // the whole read, and the result falls back to "".
                                root.put(name, new JSONObject(content));
                            }
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            } else if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 3) {
                            String name = items[2];
                            root.put(name, new JSONObject(content));
                        }
                    }

                    result = root.toString();
                } catch (JSONException e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.startsWith("learnProgress")) {
            JSONObject root = new JSONObject();
            result = "";
            if (mode == 3) {
                try {
                    String[] ps = arguments.split(",");
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 3) {
                            String name = items[2];
                            if (containsItem(ps, name)) {
                                root.put(name, new JSONObject(content));
                            }
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            } else if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 3) {
                            String name = items[2];
                            root.put(name, new JSONObject(content));
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.startsWith("completeExamsProgress")) {
            JSONObject root = new JSONObject();
            result = "";
            if (mode == 3) {
                try {
                    String[] ps = arguments.split(",");
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 3) {
                            String name = items[2];
                            if (containsItem(ps, name)) {
                                root.put(name, new JSONObject(content));
                            }
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            } else if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 3) {
                            String name = items[2];
                            root.put(name, new JSONObject(content));
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.startsWith("examinationInfo")) {
            JSONObject root = new JSONObject();
            result = "";
            if (mode == 3) {
                try {
                    String[] ps = arguments.split(",");
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        // examinationInfo rows have two parts, so this read expects the bare type
                        // "examinationInfo" and rows saved as "examinationInfo-key".
                        if (items.length == 2) {
                            String name = items[1];
                            if (containsItem(ps, name)) {
                                root.put(name, new JSONObject(content));
                            }
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            } else if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndTypePrefix(tableName, uid, type + "-");
                    while (null != c && c.moveToNext()) {
                        String content = c.getString(c.getColumnIndex("content"));
                        String fullName = c.getString(c.getColumnIndex("type"));
                        String[] items = fullName.split("-");
                        if (items.length == 2) {
                            String name = items[1];
                            root.put(name, new JSONObject(content));
                        }
                    }

                    result = root.toString();
                } catch (Exception e) {
                    e.printStackTrace();
                    result = "";
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.equalsIgnoreCase("wrongQuesSet")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, "wrongQuesSet");
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (type.equalsIgnoreCase("purchasecourse")) {
            // purchasecourse reads in both mode 1 and mode 3. run posts its content escaped but
            // without the JSON envelope.
            if (mode == 1 || mode == 3) {
                try {
                    c = dbHelper.queryByUidAndType(tableName, uid, type);
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        } else if (!type.equalsIgnoreCase("accountInfo")) {
            if (mode == 1) {
                try {
                    c = dbHelper.queryByUidAndType("h5_other_data", uid, type);
                    if (null != c && c.moveToFirst()) {
                        result = c.getString(c.getColumnIndex("content"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (null != c) {
                        c.close();
                    }
                }
            }
        }

        if (result == null) {
            result = "";
        }

        return result;
    }

    /**
     * Does nothing when there is no WebView or no callback name, so requests without a callback
     * are served silently. The URL is built and loaded later, on the view's thread.
     */
    public void postResult(String result) {
        try {
            if (webView != null && !TextUtils.isEmpty(callbackName)) {
                webView.post(new JsCallbackTask(this, result));
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Case-sensitive exact match; returns false when ps is empty.
     */
    public boolean containsItem(String[] ps, String item) {
        boolean ret = false;
        for (String o : ps) {
            if (item.equals(o)) {
                ret = true;
                break;
            }
        }

        return ret;
    }

    /**
     * Returns "ok" on success. It returns "" for an empty type, or when a prefixed write gets
     * content that is not a JSON object. When a uid exists, the login bookkeeping below runs
     * before the type is dispatched.
     */
    public String saveData(String type, String content) {
        String uid = AppAccountManager.getInstance(activity).getUid();

        String tableName = "local_clound_data";
        if (!TextUtils.isEmpty(uid)) {
            tableName = "online_clound_data";

            // The flag key is the first "-" segment, so "learnProgress-12" sets "learnProgress". A
            // type such as "-" splits to an empty array, and then the whole type is used as the
            // key.
            String[] points = type.split("-");
            String prefix = type;
            if (points.length > 0) {
                prefix = points[0];
            }

            UserStateCache.getInstance(AppHelper.getAppContext()).setFlag(prefix, true);

            // The sync row key is type@uid, for example "learnProgress-12@u1". An existing row
            // gets status 1; a new one is inserted with content "0" and status 0.
            String syncKey = type + "@" + uid;
            if (dbHelper.exists("online_clound_data", syncKey)) {
                dbHelper.updateStatus("online_clound_data", syncKey, uid, 1);
            } else {
                dbHelper.insertContent("online_clound_data", syncKey, uid, "0", 0);
            }
        }

        String result = "";
        if (TextUtils.isEmpty(type)) {
            return result;
        }

        // Exact types keep one row each. Empty content deletes every row of that type in the table
        // by type alone, without filtering by uid.
        if (type.equalsIgnoreCase("unlockCourse")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, type);
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (type.equalsIgnoreCase("unlockExamination")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, type);
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (type.equalsIgnoreCase("collectKnowledge")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, type);
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (type.equalsIgnoreCase("collectExamination")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, "collectExamination");
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (type.startsWith("completeQuesProgress")) {
            // Mode 0 clears the existing rows for the type before writing, so only the posted keys
            // remain; mode 2 adds or overwrites just the posted keys. Modes 1 and 3 write nothing
            // but still return "ok". Example: type "learnProgress-12" with {"5":{"t":30}} saves
            // {"t":30} under "learnProgress-12-5". If parsing fails partway through, keys already
            // saved stay saved and "" is returned.
            if (mode == 2 || mode == 0) {
                if (mode == 0) {
                    dbHelper.deleteByTypeSuffix(tableName, type);
                }
                try {
                    JSONObject root = new JSONObject(content);
                    Iterator<?> it = root.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String dataSet = root.getString(key);
                        key = type + "-" + key;
                        dbHelper.save(tableName, key, uid, dataSet, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else if (type.startsWith("examinationInfo")) {
            if (mode == 2 || mode == 0) {
                if (mode == 0) {
                    dbHelper.deleteByTypeSuffix(tableName, type);
                }
                try {
                    JSONObject root = new JSONObject(content);
                    Iterator<?> it = root.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String dataSet = root.getString(key);
                        key = type + "-" + key;
                        dbHelper.save(tableName, key, uid, dataSet, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else if (type.startsWith("learnProgress")) {
            if (mode == 2 || mode == 0) {
                if (mode == 0) {
                    dbHelper.deleteByTypeSuffix(tableName, type);
                }
                try {
                    JSONObject root = new JSONObject(content);
                    Iterator<?> it = root.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String dataSet = root.getString(key);
                        key = type + "-" + key;
                        dbHelper.save(tableName, key, uid, dataSet, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }

        } else if (type.startsWith("completeExamsProgress")) {
            if (mode == 2 || mode == 0) {
                if (mode == 0) {
                    dbHelper.deleteByTypeSuffix(tableName, type);
                }
                try {
                    JSONObject root = new JSONObject(content);
                    Iterator<?> it = root.keys();
                    while (it.hasNext()) {
                        String key = it.next().toString();
                        String dataSet = root.getString(key);
                        key = type + "-" + key;
                        dbHelper.save(tableName, key, uid, dataSet, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return "";
                }
            }
        } else if (type.equalsIgnoreCase("wrongQuesSet")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, type);
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (type.equalsIgnoreCase("purchasecourse")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType(tableName, type);
            } else {
                dbHelper.save(tableName, type, uid, content, 0);
            }
        } else if (!type.equalsIgnoreCase("accountInfo")) {
            if (TextUtils.isEmpty(content)) {
                dbHelper.deleteByType("h5_other_data", type);
            } else {
                dbHelper.save("h5_other_data", type, uid, content, 0);
            }
        }

        result = "ok";

        return result;
    }

    @Override
    public void run() {
        String result = "";

        if (mode == 0 || mode == 2) {
            result = saveData(action, argument);
        } else if (mode == 1 || mode == 3) {
            result = queryData(action, argument);
        }

        // purchasecourse reads are posted as escaped raw content with no envelope.
        if (action.equalsIgnoreCase("purchasecourse") && (mode == 1 || mode == 3)) {
            postResult(escapeJson(result));
        } else {
            String data = "";
            if (mode == 2 || mode == 0) {
                // saveData returns "ok" or "", which maps to resultCode "0" for success and "1"
                // for an empty type or bad JSON.
                String resultCode = "1";
                if (!TextUtils.isEmpty(result)) {
                    resultCode = "0";
                }

                data = buildResponse(null, null, resultCode);
            } else if (mode == 3 || mode == 1) {
                // Prefixed-type reads already form a JSON object and are posted as is. Other reads
                // are wrapped as {"content":"..."}, with the result stored as a string value.
                if (action.startsWith("learnProgress") || action.startsWith("completeQuesProgress")
                        || action.startsWith("examinationInfo") || action.startsWith("completeExamsProgress")) {
                    data = escapeJson(result);
                } else {
                    data = buildResponse(null, result, null);
                }
            }

            postResult(data);
        }
    }
}
