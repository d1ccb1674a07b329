/*
 * Answers the web view's NM login request only by showing a short toast on LoginActivity; no
 * screen is opened.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

class NMLoginHandler implements SapiWebView.NMLoginHandler {
    final LoginActivity activity;

    NMLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleNMLogin() {
        Toast.makeText(activity, "糯米登录：", Toast.LENGTH_SHORT).show();
    }
}
