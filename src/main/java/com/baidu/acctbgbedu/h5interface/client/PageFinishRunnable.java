/*
 * Main-thread step posted by onPageFinished that completes a load. While pageReady is set, it
 * fills the bar to 100% when progress is shown, records the load time, calls onPageLoadStep, hides
 * the loading views and resets the progress step. Exceptions are caught and dropped.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.webkit.WebView;

class PageFinishRunnable implements Runnable {
    final ProgressWebViewClient owner;
    final WebView webView;
    final String url;

    PageFinishRunnable(ProgressWebViewClient owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        try {
            if (owner.pageReady) {
                if (owner.showProgress && webView != null) {
                    if (owner.progressBar != null) {
                        owner.setProgressPercent(100);
                    }
                }
                owner.endTime = System.currentTimeMillis();
                // The cast applies before the division, so elapsed milliseconds become an int, are
                // divided by 1000 and 2 is added: 3500 ms gives 3 + 2 = 5.
                owner.loadSeconds = (int) (owner.endTime - owner.startTime) / 1000 + 2;
                owner.pageReady = true;
                owner.onPageLoadStep(url, owner.loadSeconds);
                owner.hideViews();
                owner.progressStep = 0;
            }
        } catch (Exception e) {
        }
    }
}
