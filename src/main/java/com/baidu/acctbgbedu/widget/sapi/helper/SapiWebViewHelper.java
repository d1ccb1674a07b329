/*
 * attach installs one DefaultCallbacks object as both the back and finish callback of a web view,
 * bound to its activity. Callers set their own callbacks after attach, which replaces these, so
 * calling attach later would undo them.
 */
package com.baidu.acctbgbedu.widget.sapi.helper;

import android.app.Activity;

import com.baidu.sapi2.SapiWebView;

/**
 * Common setup of a screen's SapiWebView: until the screen sets its own callbacks, back steps
 * through the page history and then closes the screen, and finish closes it.
 */
public final class SapiWebViewHelper {

    public static void attach(Activity activity, SapiWebView webView) {
        DefaultCallbacks callbacks = new DefaultCallbacks(activity, webView);
        webView.setOnBackCallback(callbacks);
        webView.setOnFinishCallback(callbacks);
    }

    static final class DefaultCallbacks implements SapiWebView.OnBackCallback,
            SapiWebView.OnFinishCallback {
        final Activity activity;
        final SapiWebView webView;

        DefaultCallbacks(Activity activity, SapiWebView webView) {
            this.activity = activity;
            this.webView = webView;
        }

        @Override
        public void onBack() {
            // For example, after two page loads back returns to the first page, and a further back
            // on the first page closes the activity.
            if (webView.canGoBack()) {
                webView.goBack();
            } else {
                activity.finish();
            }
        }

        @Override
        public void onFinish() {
            activity.finish();
        }
    }
}
