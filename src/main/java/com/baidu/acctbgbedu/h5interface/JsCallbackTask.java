/*
 * Calls a JavaScript function in the page by loading a "javascript:" URL of the form
 * callbackFun('actionId','result'), and skips the load when the view is an H5WebView that reports
 * itself destroyed.
 */
package com.baidu.acctbgbedu.h5interface;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

class JsCallbackTask implements Runnable {
    final JsBridgeHandler jsBridgeHandler;
    final H5Action action;
    final String result;
    final WebView view;

    JsCallbackTask(JsBridgeHandler handler, H5Action action,
                   String result, WebView view) {
        jsBridgeHandler = handler;
        this.action = action;
        this.result = result;
        this.view = view;
    }

    public void run() {
        // Both actionId and result go between single quotes exactly as given, with no escaping
        // done here.
        String url = "javascript:" + action.callbackFun + "('"
                + action.actionId + "'" + "," + "'" + result + "');";
        if (view instanceof H5WebView) {
            if (!((H5WebView) view).isDestroyed()) {
                view.loadUrl(url);
            }
        } else {
            view.loadUrl(url);

        }
    }
}
