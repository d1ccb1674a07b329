/*
 * Hosts the QQ single sign-on flow in a full-screen SapiWebView with no title bar. onCreate sets
 * the layout, attaches the shared helper, and registers back, finish, authorization and
 * social-login handlers that each receive this activity, then starts loadQQSSOLogin. Results from
 * activities launched during the flow come back through onActivityResult and are handed to the web
 * view.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class QQSSOLoginActivity extends Activity {
    /**
     * Created when the activity object is constructed, so the listener already exists when
     * onCreate passes it to the web view.
     */
    private AuthorizationListener authorizationListener = new QQLoginAuthListener(this);
    SapiWebView webView;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result without checking the request code; webView must already be set by
        // onCreate when a result arrives.
        webView.onActivityResultData(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new QQSSOBackCallback(this));
        webView.setOnFinishCallback(new QQSSOFinishCallback(this));
        webView.setAuthorizationListener(authorizationListener);
        webView.setSocialLoginHandler(new QQSSOLoginHandler(this));
        webView.loadQQSSOLogin();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
