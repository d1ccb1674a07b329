/*
 * Scheduled by ProgressWebViewClient.onPageStarted to run every 1000 ms. Timer runs tasks on its
 * own thread, so it only posts a ProgressTickRunnable to the owner's main-looper handler, creating
 * that handler on first use, which keeps view updates on the UI thread.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.TimerTask;

class ProgressTimerTask extends TimerTask {
    final ProgressWebViewClient owner;
    final WebView webView;

    ProgressTimerTask(ProgressWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView != null) {
            if (owner.handler == null) {
                owner.handler = new Handler(Looper.getMainLooper());
            }
            owner.handler.post(new ProgressTickRunnable(this));
        }
    }
}
