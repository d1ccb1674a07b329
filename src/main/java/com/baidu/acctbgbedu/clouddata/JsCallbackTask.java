/*
 * Calls the page's callback as callbackName('callbackId','result') through a javascript: URL, and
 * skips the call once the H5WebView reports it is destroyed. result must already be escaped for a
 * single-quoted literal, and the bridge's WebView must be an H5WebView.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.h5interface.H5WebView;

class JsCallbackTask implements Runnable {

    final JsBridge bridge;
    final String result;

    JsCallbackTask(JsBridge target, String result) {
        this.bridge = target;
        this.result = result;
    }

    @Override
    public void run() {
        String javascript = "javascript:" + bridge.callbackName + "('"
                + bridge.callbackId + "','" + result + "');";
        if (bridge.webView != null && !((H5WebView) bridge.webView).isDestroyed()) {
            bridge.webView.loadUrl(javascript);
        }
    }
}
