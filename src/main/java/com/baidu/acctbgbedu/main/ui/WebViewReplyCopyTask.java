/*
 * Answers an H5Action in the given web view by calling its callbackFun with the escaped actionId
 * and result. It targets the web view passed in, not activity.webView, and does not check
 * isDestroyed.
 */
package com.baidu.acctbgbedu.main.ui;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

class WebViewReplyCopyTask implements Runnable {
    final SecondActivity activity;
    final WebView webView;
    final H5Action h5Bean;
    final String result;

    WebViewReplyCopyTask(SecondActivity activity, WebView webView, H5Action h5Bean, String result) {
        this.activity = activity;
        this.webView = webView;
        this.h5Bean = h5Bean;
        this.result = result;
    }

    @Override
    public void run() {
        // A null web view drops the reply silently.
        if (webView != null) {
            try {
                String jsFun = "javascript:" + h5Bean.callbackFun + "('"
                        + escapeJsString(String.valueOf(h5Bean.actionId)) + "','"
                        + escapeJsString(result) + "');";
                webView.loadUrl(jsFun);
            } catch (Throwable e) {
                return;
            }
        }
    }

    /**
     * Escapes a value for a single-quoted literal: backslash, both quotes, CR and LF, percent as
     * \x25, and the U+2028/U+2029 separators. For example a\b becomes a\\b, and null becomes the
     * text null.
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
