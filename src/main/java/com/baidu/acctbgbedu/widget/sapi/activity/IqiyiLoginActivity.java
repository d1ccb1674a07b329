/*
 * An empty or missing next_url closes the activity before the web view is touched. Otherwise the
 * web view gets the common helper setup and back, finish and authorization listeners, then loads
 * next_url directly.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * Binds an iQIYI account on the page at "next_url"; answers RESULT_OK after a login.
 */
public class IqiyiLoginActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);
        String nextUrl = getIntent().getStringExtra("next_url");
        if (TextUtils.isEmpty(nextUrl)) {
            finish();
            return;
        }
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new IqiyiBackListener(this));
        webView.setOnFinishCallback(new IqiyiFinishListener(this));
        webView.setAuthorizationListener(new IqiyiAuthListener(this));
        // Loaded only after every listener is attached.
        webView.loadUrl(nextUrl);
    }
}
