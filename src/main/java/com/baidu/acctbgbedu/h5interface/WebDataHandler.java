/*
 * Loads HTML into an H5WebView from a message whose bundle carries "html" and "prefix", acting
 * only on messages whose what equals H5WebView.maxSize.
 */
package com.baidu.acctbgbedu.h5interface;

import android.os.Handler;
import android.os.Message;

class WebDataHandler extends Handler {
    final H5WebView webView;

    /**
     * The no-argument Handler constructor binds to the looper of the constructing thread, so this
     * must be created on a thread that has one.
     */
    WebDataHandler(H5WebView webView) {
        this.webView = webView;
    }

    public void handleMessage(Message msg) {
        try {
            String html = (String) msg.getData().get("html");
            String prefix = (String) msg.getData().get("prefix");
            if (msg.what == H5WebView.maxSize) {
                // prefix becomes the base URL for resolving relative links; the history URL is an
                // empty string. A missing or non-String bundle value ends in the catch.
                webView.loadDataWithBaseURL(prefix, html, "text/html",
                        "UTF-8", "");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
