/*
 * onCreate reads the token before building any view and closes with an invalid-parameters toast
 * when it is empty, so the web view is only ever set up with a token present. initViews then sets
 * up the title bar, applies the common SapiWebViewHelper setup, adds the back and success
 * callbacks, and loads the verification page for the token.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 身份验证: verifies the account for the token in "EXTRA_AUTH_TOKEN" and returns RESULT_OK with
 * "EXTRA_AUTH_SID" when it passes.
 */
public class AuthWidgetActivity extends TitleActivity {

    private String authToken;
    private SapiWebView webView;

    /**
     * 返回上一页，如果不能返回上一页则关闭当前页面。
     */
    final void goBack() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Shows the back button; the right button is hidden but keeps its space.
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_auth_widget_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new AuthWidgetBackListener(this));
        webView.setAuthWidgetCallback(new AuthWidgetSuccessCallback(this));
        // Loads last, after every callback is in place.
        webView.loadAuthWidget(authToken);
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        goBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        authToken = getIntent().getStringExtra("EXTRA_AUTH_TOKEN");
        if (TextUtils.isEmpty(authToken)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps initViews from running for a finishing activity that has no
            // token.
            return;
        }
        initViews();
    }
}
