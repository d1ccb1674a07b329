/*
 * Opens the login page in a full-screen SapiWebView with the user name from the intent filled in.
 * The helper's default back and finish handling is attached first and the finish callback is then
 * replaced, so the helper must run before the screen sets its own callbacks.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * The login page with the user name of "EXTRA_USERNAME" filled in; answers RESULT_OK after a
 * login.
 */
public class LoginWithUsernameActivity extends Activity {

    protected void initWebView() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnFinishCallback(new LoginWithUsernameFinishCallback(this));
        webView.setAuthorizationListener(new LoginWithUsernameAuthListener(this));
        webView.loadLogin(getIntent().getStringExtra("EXTRA_USERNAME"));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }
}
