/*
 * Reports a download's state to the page. It looks up the status of callbackName in newdownload,
 * then in imagezip, and maps it to a status code. A network result and the optional args are added
 * to a JSON object. The escaped JSON and the escaped requestId form the script, which is handed to
 * callJsAsync.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;
import com.baidu.commonx.util.NetworkUtils2;

import org.json.JSONException;
import org.json.JSONObject;

class ReportDownloadStatusTask implements Runnable {
    final SecondActivity activity;
    final String callbackName;
    final String args;
    final String jsFunction;
    final String requestId;

    ReportDownloadStatusTask(SecondActivity activity, String callbackName, String args, String jsFunction, String requestId) {
        this.activity = activity;
        this.callbackName = callbackName;
        this.args = args;
        this.jsFunction = jsFunction;
        this.requestId = requestId;
    }

    @Override
    public void run() {
        int download = 2;
        DownloadDao downloadDao = new DownloadDao(activity.getApplicationContext());
        int status = downloadDao.getStatusByName("newdownload", callbackName);
        // A negative status means no entry in that table, so imagezip is consulted only when
        // newdownload has none.
        if (status < 0){
            status = downloadDao.getStatusByName("imagezip", callbackName);
        }

        // Status 1 gives 3, an entry in neither table gives 1, and any other status, such as 0,
        // gives 2.
        if (status == 1){
            download = 3;
        } else if (status < 0){
            download = 1;
        }

        String result = "0";
        // resultCode is 0 when a network is available and 2 when none is, whatever the download
        // status.
        if (!NetworkUtils2.isNetworkAvailable(activity.activity)){
            result = "2";
        }

        JSONObject data = new JSONObject();
        try {
            data.put("resultCode", result);
            // The key is written as satuscode; changing the spelling changes what the page
            // receives.
            data.put("satuscode", download);
            if (args != null){
                data.put("args", args);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // escapeJson prepares the JSON for the second quoted argument, which is inserted without
        // escapeJsString.
        String callback = activity.escapeJson(data.toString());

        String script = "";
        // With no web view or an empty jsFunction, the script stays empty and callJsAsync still
        // receives the empty string.
        if(activity.webView != null && !TextUtils.isEmpty(jsFunction)){
            script = "javascript:"+ jsFunction +"('"+ escapeJsString(requestId) +"','"+ callback +"');";
        }

        activity.callJsAsync(script);
    }

    /**
     * Escapes a value for a single-quoted JavaScript literal; for example "x" becomes \"x\".
     * Percent becomes \x25, and the U+2028/U+2029 line separators are escaped. A null value
     * becomes the text null.
     */
    private static String escapeJsString(String value) {
        String text = String.valueOf(value);
        StringBuilder sb = new StringBuilder(text.length() + 16);
        for (int i = 0; i < text.length(); i++) {
            char ch = text.charAt(i);
            switch (ch) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '"': sb.append("\\\""); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '%': sb.append("\\x25"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                default: sb.append(ch);
            }
        }
        return sb.toString();
    }
}
