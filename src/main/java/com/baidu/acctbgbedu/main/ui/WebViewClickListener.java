/*
 * Click listener that opens the main activity's portrait popup, passing the WebView and H5Action
 * fixed at construction. The clicked view itself is not used.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

/* package */class WebViewClickListener implements View.OnClickListener {

    final MainActivity activity;
    final WebView webView;
    final H5Action action;

    WebViewClickListener(MainActivity mainActivity, WebView webView,
            H5Action action) {
        this.activity = mainActivity;
        this.webView = webView;
        this.action = action;
    }

    @Override
    public void onClick(View view) {
        activity.openPortraitPopup(webView, action);
    }
}
