/*
 * Calls a named JavaScript function in the activity's web view with two string arguments. The
 * first is escaped here; the second is inserted unchanged between single quotes.
 */
package com.baidu.acctbgbedu.main.ui;

class CallJsFunctionTask implements Runnable {
    final SecondActivity activity;
    final String functionName;
    final String arg1;
    final String arg2;

    CallJsFunctionTask(SecondActivity activity, String functionName, String arg1, String arg2) {
        this.activity = activity;
        this.functionName = functionName;
        this.arg1 = arg1;
        this.arg2 = arg2;
    }

    @Override
    public void run() {
        // A null arg1 reaches the page as the text null, because escapeJsString passes it through
        // String.valueOf. functionName is neither checked nor escaped.
        String script = "javascript:" + functionName + "('" + escapeJsString(arg1) + "','"
                + arg2 + "');"; // arg2 arrives escaped (SecondActivity.escapeJson)
        // Once the web view is null or destroyed, the call is dropped without a retry.
        if (activity.webView != null && !activity.webView.isDestroyed()) {
            activity.webView.loadUrl(script);
        }
    }

    /**
     * Produces the escaped body of a single-quoted literal; for example C:\x is emitted as C:\\x.
     * Percent turns into \x25 so the javascript: URL keeps it literal. The two Unicode line
     * separators are escaped because JavaScript treats them as line ends.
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
