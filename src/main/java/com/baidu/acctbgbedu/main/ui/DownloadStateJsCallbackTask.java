/*
 * Answers a page's query about a download's state. run reads the task's stored state from
 * DownloadDao, adds a result code for the network, and calls the named JavaScript callback through
 * evaluateJs. The constructor only stores its arguments; all work, including the database reads,
 * happens in run.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.commonx.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.regex.Pattern;

class DownloadStateJsCallbackTask implements Runnable{
    /**
     * Accepts a dotted chain of JavaScript identifiers such as app.onState. Any other callback
     * text, such as f(), leaves the script URL empty.
     */
    static final Pattern CALLBACK_NAME =
            Pattern.compile("[A-Za-z_$][A-Za-z0-9_$]*(\\.[A-Za-z_$][A-Za-z0-9_$]*)*");
   /** 任务id*/
    final String taskId;
    /** 回调参数 */
    final String args;
    /** 回调函数 */
    final String callback;
    /** 回调id */
    final String callbackId;
    final MainActivity activity;
    DownloadStateJsCallbackTask(MainActivity activity,String taskId,String args,String callback,String callbackId){
        this.activity = activity;
        this.taskId = taskId;
        this.args = args;
        this.callback = callback;
        this.callbackId = callbackId;

    }
    @Override
    public void run() {
        // maps the stored download state to the status code reported to the page
        int status = 1;
        DownloadDao dao = new DownloadDao(activity.getApplicationContext());
        int myState = dao.getStatusByName("newdownload", taskId);
        // A negative state from the newdownload table leads to a second lookup in the imagezip
        // table.
        if (myState < 0) {
            myState = dao.getStatusByName("imagezip", taskId);
        }
        // Example: a stored state of 1 reports 3, states 0 or 2 report 2, and a negative state
        // from both tables keeps 1.
        if (myState == 1) {
            status = 3;
        } else if (myState >= 0) {
            status = 2;
        }
        String resultCode = "0";
        if (!NetworkUtils2.isNetworkAvailable(activity.hostActivity)) {
            resultCode = "2";
        }
        JSONObject json = new JSONObject();
        try {
            json.put("resultCode", resultCode);
            json.put("satuscode", status);
            if (args != null) {
                json.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = activity.escapeJson(json.toString());
        String url = "";
        if (activity.webView != null && !TextUtils.isEmpty(callback)
                && CALLBACK_NAME.matcher(callback).matches()) {
            // callbackId is quoted as a JSON string, so a null id becomes "null". The escaped JSON
            // goes inside single quotes, giving for example javascript:app.onState("5",'{...}');
            url = "javascript:" + callback + "(" + JSONObject.quote(String.valueOf(callbackId)) + ",'" + params
                    + "');";
        }
        activity.evaluateJs(url);
    }
}
