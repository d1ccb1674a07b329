/*
 * Answers the activity's pending web callback with a result string by loading a javascript: URL
 * into the pending WebView. It then clears both pending fields, so each pending request is
 * answered at most once.
 */
package com.baidu.acctbgbedu.main.ui;

/* package */class JsCallbackRunnable implements Runnable {

    final MainActivity activity;
    final String result;

    JsCallbackRunnable(MainActivity mainActivity, String result) {
        this.activity = mainActivity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.pendingWebView == null
                || activity.pendingWebCallback == null) {
            return;
        }
        try {
            String callbackFun = activity.pendingWebCallback.callbackFun;
            // A name that does not fully match the shared pattern is never spliced into code.
            // Nothing loads in that case, but the pending state is still cleared.
            if (callbackFun != null
                    && DownloadStateJsCallbackTask.CALLBACK_NAME.matcher(callbackFun).matches()) {
                // With callback name cb, actionId 7 and result ok, this builds
                // javascript:cb('7','ok');
                String url = "javascript:"
                        + callbackFun + "('"
                        + escapeJsString(String.valueOf(activity.pendingWebCallback.actionId)) + "'," + "'"
                        + escapeJsString(String.valueOf(result)) + "'" + ");";
                activity.pendingWebView.loadUrl(url);
            }
        } catch (Throwable ex) {
            // ignored.
        }
        activity.pendingWebView = null;
        activity.pendingWebCallback = null;
    }

    /**
     * Quotes, backslash, angle brackets, percent, control characters and U+2028/U+2029 become
     * four-hex-digit Unicode escapes, so a value cannot close the quoted literal or the URL. A
     * single quote becomes backslash-u0027.
     */
    private static String escapeJsString(String value) {
        StringBuilder sb = new StringBuilder(value.length());
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (c == '\\' || c == '\'' || c == '"' || c == '<' || c == '>'
                    || c == '%' || c < 0x20 || c == 0x2028 || c == 0x2029) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        return sb.toString();
    }
}
