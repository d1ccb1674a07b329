/*
 * Answers the request stored in activity.pendingRequest by calling its callback function with the
 * escaped action id and result. It then clears pendingRequest, so the request is answered at most
 * once. When the web view is null, nothing runs and the request stays pending.
 */
package com.baidu.acctbgbedu.main.ui;

class ConsumePendingJsTask implements Runnable {
    final SecondActivity activity;
    final String result;

    ConsumePendingJsTask(SecondActivity activity, String result) {
        this.activity = activity;
        this.result = result;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            try {
                // If pendingRequest is null, reading callbackFun throws and the catch returns
                // silently, so a second run does nothing.
                String jsFun = "javascript:" + activity.pendingRequest.callbackFun + "('"
                        + escapeJsString(String.valueOf(activity.pendingRequest.actionId)) + "','"
                        + escapeJsString(result) + "');";
                activity.webView.loadUrl(jsFun);
                // Cleared only after loadUrl returns; if loading throws, the request stays
                // pending.
                activity.pendingRequest = null;
            } catch (Throwable e) {
                return;
            }

        }
    }

    /**
     * Escapes backslash, both quote types, CR and LF, percent (as \x25) and the U+2028/U+2029
     * separators for a single-quoted literal. A null value becomes the text null.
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
