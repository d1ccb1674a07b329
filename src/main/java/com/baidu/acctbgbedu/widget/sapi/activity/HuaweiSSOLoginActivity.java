/*
 * Hosts a SapiWebView that loads the SSO authorization page with no arguments. onCreate sets the
 * layout before initWebView looks up the view, and every callback and handler is attached before
 * the page loads, so early events reach them. Activity results are passed to the web view so a
 * flow started from the page can finish.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 华为授权页面
 *
 */
public class HuaweiSSOLoginActivity extends Activity {
    SapiWebView webView;

    protected void initWebView(){
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new HuaweiSSOBackListener(this));
        webView.setOnFinishCallback(new HuaweiSSOFinishListener(this));
        webView.setAuthorizationListener(new HuaweiSSOAuthListener(this));

        webView.setSocialLoginHandler(new SocialLoginHandler(this));
        webView.setHuaweiHandler(new HuaweiLoginFailureHandler(this));

        webView.loadHuaWeiSSOLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode,resultCode,data);
        // webView is assigned in initWebView during onCreate, and each result is forwarded
        // unchanged with its request and result codes.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }
}
