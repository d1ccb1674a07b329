/*
 * Handles Weixin problems reported by the account web view. When the app is not installed or the
 * server returns an error, it shows a long toast and closes WXEntryActivity; the server's message
 * argument is not displayed.
 */
package com.baidu.acctbgbedu.wxapi;

import android.widget.Toast;

import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.sapi2.SapiWebView;

class WXWeixinHandler implements SapiWebView.WeixinHandler {

    final WXEntryActivity activity;

    WXWeixinHandler(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void handleNotInstall() {
        ToastFactory.fromContextText(activity, "微信未安装", Toast.LENGTH_LONG).show();
        activity.finish();
    }

    public void handleServerError(String message) {
        ToastFactory.fromContextText(activity, "服务错误", Toast.LENGTH_LONG).show();
        activity.finish();
    }

}

;
