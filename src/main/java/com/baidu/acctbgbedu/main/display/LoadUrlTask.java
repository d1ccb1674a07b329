/*
 * Runnable that loads one URL into a WebView; JsCallbackInvoker posts it to the main thread
 * because WebView calls must run there.
 */
package com.baidu.acctbgbedu.main.display;

import android.webkit.WebView;

final class LoadUrlTask implements Runnable {
    final WebView view;// 视图
    final String url;// 网址

    LoadUrlTask(WebView mWebView, String url) {
        super();
        this.view = mWebView;
        this.url = url;
    }

    @Override
    public void run() {
        view.loadUrl(this.url);
    }
}
