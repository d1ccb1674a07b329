/*
 * Loads a URL into the activity's web view. If the load throws NullPointerException, it assigns a
 * new H5WebView built on the application context to the activity and loads the URL there.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.h5interface.H5WebView;

class LoadUrlTask implements Runnable {
    final SecondActivity activity;
    final String url;

    LoadUrlTask(SecondActivity activity, String url) {
        this.activity = activity;
        this.url = url;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            try {
                activity.webView.loadUrl(url);
            } catch (NullPointerException e) {
                // recreate the web view and load again
                activity.webView = new H5WebView(BgbeduApplication.getInstance().getApplicationContext());
                // A NullPointerException from this second load is not caught and propagates to the
                // caller.
                activity.webView.loadUrl(url);
            }
        }
    }
}
