/*
 * Sends an action's result back to the page by loading a "javascript:" URL that calls callbackFun
 * with the escaped actionId and the result, each between single quotes. The load is skipped for an
 * H5WebView that reports itself destroyed.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.H5WebView;

class EvaluateJsTask implements Runnable {
    final H5Bridge bridge;
    final H5Action action;
    final String result;
    final WebView view;

    EvaluateJsTask(H5Bridge bridge, H5Action action, String result, WebView view) {
        this.bridge = bridge;
        this.action = action;
        this.result = result;
        this.view = view;
    }

    public void run() {
        // Only actionId is escaped, so an id of a'b becomes a\'b and cannot close the quoted
        // string early; result is inserted unchanged.
        String url = "javascript:" + action.callbackFun + "('" + escapeJs(String.valueOf(action.actionId))
                + "'," + "'" + result + "');";
        if (view instanceof H5WebView) {
            if (!((H5WebView) view).isDestroyed()) {
                view.loadUrl(url);
            }
        } else {
            view.loadUrl(url);
        }
    }

    /**
     * Escapes a string for a single-quoted JavaScript literal inside a javascript: URL: backslash
     * and quote get a backslash, line breaks and the two Unicode line separators become escape
     * sequences, and '%' becomes \x25 so the URL load cannot read it as a percent escape.
     */
    private static String escapeJs(String s) {
        StringBuilder sb = new StringBuilder(s.length() + 16);
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            switch (c) {
                case '\\': sb.append("\\\\"); break;
                case '\'': sb.append("\\'"); break;
                case '\n': sb.append("\\n"); break;
                case '\r': sb.append("\\r"); break;
                case '\u2028': sb.append("\\u2028"); break;
                case '\u2029': sb.append("\\u2029"); break;
                case '%': sb.append("\\x25"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }
}
