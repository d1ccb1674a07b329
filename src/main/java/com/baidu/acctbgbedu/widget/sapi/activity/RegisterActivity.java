/*
 * Runs account registration in a SapiWebView. onCreate sets the layout and calls initWebView,
 * which finds the web view, attaches the shared helper, registers finish and authorization
 * callbacks that receive this activity, and loads the registration page.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 注册
 */
public class RegisterActivity extends Activity {
    protected void initWebView() {
        // Depends on setContentView having run first; no back callback is registered for this
        // screen.
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnFinishCallback(new RegisterFinishCallback(this));
        webView.setAuthorizationListener(new RegisterAuthListener(this));
        webView.loadRegist();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }
}
