/*
 * Scheduled every 1000 ms by YouZanWebViewClient.onPageStarted. From the timer's thread it posts a
 * YouZanProgressRunnable to the owner's main-looper handler, creating the handler on first use, so
 * progress views change only on the UI thread.
 */
package com.baidu.acctbgbedu.h5interface.client;

import android.os.Handler;
import android.os.Looper;
import android.webkit.WebView;

import java.util.TimerTask;

class YouZanProgressTask extends TimerTask {
    final YouZanWebViewClient owner;
    final WebView webView;

    YouZanProgressTask(YouZanWebViewClient owner, WebView webView) {
        this.owner = owner;
        this.webView = webView;
    }

    @Override
    public void run() {
        if (webView != null) {
            if (owner.handler == null) {
                owner.handler = new Handler(Looper.getMainLooper());
            }
            owner.handler.post(new YouZanProgressRunnable(this));
        }
    }
}
