/*
 * Loads the SSO login page into a SapiWebView through loadHuaWeiSSOLogin, passing the
 * "access_token" and "uid" extras from the launching intent. Back, finish and authorization events
 * from the page go to listener objects built with this activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class HuaweiLoginActivity extends Activity {
    private SapiWebView webView;

    private AuthorizationListener authorizationListener = new HuaweiAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new WebBackCallback(this));
        webView.setOnFinishCallback(new HuaweiLoginFinishListener(this));
        webView.setAuthorizationListener(authorizationListener);
        // If the launching intent lacks either extra, getStringExtra returns null and that null is
        // passed to the page load.
        String accessToken = getIntent().getStringExtra("access_token");
        String uid = getIntent().getStringExtra("uid");
        webView.loadHuaWeiSSOLogin(accessToken, uid);
    }


}
