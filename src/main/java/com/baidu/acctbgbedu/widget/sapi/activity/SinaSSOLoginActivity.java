/*
 * Hosts the Weibo single sign-on flow in a SapiWebView. initWebView, called from onCreate after
 * the layout is set, stores the web view in a field, registers back, finish, authorization and
 * social-login handlers bound to this activity, and loads the login page. Results from launched
 * activities are passed to the web view's onAuthorizedResult.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 微博登录
 */
public class SinaSSOLoginActivity extends Activity {

    /**
     * Kept as a field, not a local, because onActivityResult needs it after initWebView has
     * returned.
     */
    SapiWebView webView;

    protected void initWebView() {
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new SinaSSOBackCallback(this));
        webView.setOnFinishCallback(new SinaSSOFinishCallback(this));
        webView.setAuthorizationListener(new SinaSSOAuthListener(this));
        webView.setSocialLoginHandler(new SinaSSOLoginHandler(this));
        webView.loadSinaSSOLogin();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever the request code.
        webView.onAuthorizedResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }
}
