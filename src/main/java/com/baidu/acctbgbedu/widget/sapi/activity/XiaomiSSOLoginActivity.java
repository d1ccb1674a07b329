/*
 * Hosts a SapiWebView that shows the single sign-on login page, with back, finish and
 * authorization events handled by separate listener objects that hold this activity. The helper
 * attaches the view first, the callbacks are registered next, and the page is loaded last, so the
 * listeners are in place before loading begins.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.shell.listener.AuthorizationListener;

public class XiaomiSSOLoginActivity extends Activity {

    private SapiWebView webView;

    private AuthorizationListener authListener = new XiaomiSSOAuthListener(this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new XiaomiSSOBackCallback(this));

        webView.setOnFinishCallback(new XiaomiSSOFinishCallback(this));

        webView.setAuthorizationListener(authListener);

        webView.loadXiaomiSSOLogin();
    }
}
