/*
 * Click handler that opens the activity's portrait popup, passing along the web view and H5Action
 * it was created with.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;
import android.webkit.WebView;

import com.baidu.acctbgbedu.h5interface.bridge2.H5Action;

class WebViewClickListener2 implements View.OnClickListener {
    final SecondActivity activity;
    final WebView webView;
    final H5Action h5Bean;

    WebViewClickListener2(SecondActivity activity, WebView webView, H5Action h5Bean) {
        this.activity = activity;
        this.webView = webView;
        this.h5Bean = h5Bean;
    }

    @Override
    public void onClick(View v) {
        activity.openPortraitPopup(webView, h5Bean);
    }
}
