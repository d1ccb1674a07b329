/*
 * Runnable that calls a named JavaScript function in the activity's web view with two string
 * arguments, through a javascript: URL. The callback name must fully match the pattern held by
 * DownloadStateJsCallbackTask. The call is skipped if the web view is null or already destroyed.
 */
package com.baidu.acctbgbedu.main.ui;

class JsEvalTask implements Runnable{
    final String callbackName;
    final String param1;
    final String param2;
    final MainActivity activity;
    JsEvalTask(MainActivity activity,String callbackName, String param1, String param2){
        this.activity = activity;
        this.callbackName = callbackName;
        this.param1 = param1;
        this.param2 = param2;
    }
    @Override
    public void run() {

        if (callbackName == null
                || !DownloadStateJsCallbackTask.CALLBACK_NAME.matcher(callbackName).matches()) {
            return;
        }
        String url = "javascript:" + callbackName + "('" + jsEscape(param1)
                + "','" + param2 + "');";

        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(url);
        }
    }

    private static String jsEscape(String value) {
        String s = String.valueOf(value);
        StringBuilder sb = new StringBuilder(s.length());
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z') || (c >= '0' && c <= '9') || c == ' ') {
                sb.append(c);
            } else {
                sb.append(String.format("\\u%04x", (int) c));
            }
        }
        return sb.toString();
    }
}
