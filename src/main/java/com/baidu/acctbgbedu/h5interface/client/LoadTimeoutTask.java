/*
 * Fires when a load started in ProgressWebViewClient.onPageStarted hasn't finished within 20 s;
 * onPageFinished cancels the timer first otherwise. It runs on the timer's thread, so it only
 * posts UI work: showErrorPage and hideViews each post to the owner's main-looper handler. It then
 * cancels and drops the owner's timeout timer so the next onPageStarted makes a fresh one.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.webkit.WebView;

import java.util.TimerTask;

class LoadTimeoutTask extends TimerTask {
    final ProgressWebViewClient owner;
    final WebView webView;
    final String url;

    LoadTimeoutTask(ProgressWebViewClient owner, WebView webView, String url) {
        this.owner = owner;
        this.webView = webView;
        this.url = url;
    }

    @Override
    public void run() {
        if (webView == null) {
            return;
        }
        Message msg = new Message();
        msg.what = 1;
        if (owner.handler == null) {
            owner.handler = new Handler(Looper.getMainLooper());
        }
        String url = null;
        if (webView != null) {
            url = this.url;
            owner.showErrorPage(url);
        }
        owner.hideViews();
        if (webView != null) {
            owner.onErrorPageShown(url);
        }

        if (owner.timeoutTimer != null) {
            // A cancelled Timer can't schedule again, so it is nulled for onPageStarted to
            // replace.
            owner.timeoutTimer.cancel();
            owner.timeoutTimer.purge();
            owner.timeoutTimer = null;
        }
    }
}
