package com.baidu.acctbgbedu.h5interface.bridge2;

import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.H5WebView;

class EvaluateJsTask implements Runnable {
    final H5Bridge bridge;
    final H5Action action;
    final String result;
    final WebView view;

    EvaluateJsTask(H5Bridge bridge, H5Action action, String result, WebView view) {
        this.bridge = bridge;
        this.action = action;
        this.result = result;
        this.view = view;
    }

    public void run() {
        String url = "javascript:" + action.callbackFun + "('" + action.actionId
                + "'," + "'" + result + "');";
        if (view instanceof H5WebView) {
            if (!((H5WebView) view).isDestroyed()) {
                view.loadUrl(url);
            }
        } else {
            view.loadUrl(url);
        }
    }
}
