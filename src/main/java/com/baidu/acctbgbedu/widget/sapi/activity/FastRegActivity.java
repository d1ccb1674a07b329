/*
 * Shows the fast-registration page in a plain web view, with no title bar and no intent checks.
 * The finish and authorization listeners take over once the page reports back.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 一键注册: answers 1001 when the registration logged in, 1002 with result_code and result_msg
 * when it failed (FastRegAuthListener).
 */
public class FastRegActivity extends Activity {

    /**
     * Protected, so a subclass can wire the page differently. The content view must already be set
     * when it runs.
     */
    protected void initWebView() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnFinishCallback(new FastRegFinishListener(this));
        webView.setAuthorizationListener(new FastRegAuthListener(this));
        webView.loadFastReg();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        initWebView();
    }
}
