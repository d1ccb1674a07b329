/*
 * Runnable that loads a URL into the activity's webView field, and does nothing when that field is
 * null.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.h5interface.H5WebView;

class YouZanLoadUrlTask implements  Runnable{
    final YouZanWebviewActivity activity;
    final String url;
    YouZanLoadUrlTask(YouZanWebviewActivity activity,String url){
        this.activity = activity;
        this.url = url;
    }
    @Override
    public void run() {
        if (this.activity.webView!=null) {
            try {
                this.activity.webView.loadUrl(url);
            } catch (NullPointerException e) {
                //重新初始化webview
                this.activity.webView = new H5WebView(BgbeduApplication.getInstance().getApplicationContext());
                // Runs only after the first load threw NullPointerException and a new H5WebView,
                // built from the application context, replaced the field; if this load also fails,
                // the exception leaves run.
                this.activity.webView.loadUrl(url);
            }
        }
    }
}
