/*
 * Web state listener for the hybrid sample that logs a fixed message when the network is
 * unavailable or a page fails to load.
 */
package com.baidu.commonx.sample;

import android.webkit.WebView;

import com.baidu.commonx.hybrid.component.WebStateListener;
import com.baidu.commonx.logging.Logger;

class HybridCallback implements WebStateListener {

    final SampleHybrid activity;

    HybridCallback(SampleHybrid activity) {
        this.activity = activity;
    }

    @Override
    public void onNetInvalid(WebView webView) {
        Logger.logMessage("Demo netInvalid");
    }

    @Override
    public void onPageLoadingError(WebView webView) {
        Logger.logMessage("Demo pageLoadingError");
    }
}
