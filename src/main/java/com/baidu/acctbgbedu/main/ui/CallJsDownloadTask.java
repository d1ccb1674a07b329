/*
 * Builds a javascript: call to the page function named by activity.callbackId and loads it into
 * the activity's web view. The first argument is the escaped bridge name and the second is the
 * message as given. A successful load is always followed by resetUserInfo, so the call and the
 * reset happen together or not at all.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.LogUtils;

class CallJsDownloadTask implements Runnable {
    final SecondActivity activity;
    final String message;

    CallJsDownloadTask(SecondActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        // String.valueOf turns a null bridgeName into the text null before escaping. callbackId is
        // inserted unescaped, so it has to be a bare function name.
        String jsFun = "javascript:" + activity.callbackId + "('"
                + escapeJsString(String.valueOf(activity.bridgeName)) + "','"
                + message + "');"; // message arrives escaped (SecondActivity.escapeJson)
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            if (SecondActivity.DEBUG) {
                LogUtils.logVerbose("SecondActivity",
                        "SecondActivitydetailVideoDownload,jsFun:" + jsFun);
            }
            activity.webView.loadUrl(jsFun);
            // Skipped along with the load when the web view is null or destroyed, so user info is
            // reset only after a call was issued.
            activity.resetUserInfo();
        }
    }

    /**
     * Escapes a value for a single-quoted JavaScript literal; for example a'b becomes a\'b and a
     * line feed becomes \n. Percent becomes \x25 so loading the javascript: URL cannot
     * percent-decode it. U+2028 and U+2029 are escaped because they end a line inside a JavaScript
     * string.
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
