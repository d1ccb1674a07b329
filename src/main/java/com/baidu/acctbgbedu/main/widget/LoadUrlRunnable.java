/*
 * Loads a URL into the web fragment's web view when run, and does nothing if that view is null.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.h5interface.H5WebView;
import com.baidu.acctbgbedu.utils.AppHelper;

/**
 * Load Url Runnable
 */


class LoadUrlRunnable implements Runnable {
    /**
     * The fragment
     */
    private final WebViewFragment webFragment;
    /**
     * The url
     */
    private final String url;

    LoadUrlRunnable(WebViewFragment webFragment, String url) {
        this.webFragment = webFragment;
        this.url = url;
    }

    @Override
    public void run() {
        if (webFragment.webView != null) {
            try {
                webFragment.webView.loadUrl(url);
            } catch (NullPointerException nullException) {
                webFragment.webView = new H5WebView(AppHelper.getAppContext());
                webFragment.webView.loadUrl(url);
            }
        }
    }
}
