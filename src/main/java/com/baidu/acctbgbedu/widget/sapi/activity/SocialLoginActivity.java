/*
 * Opens the login page for one social account type in a SapiWebView. onCreate reads the SocialType
 * from the "social_type" extra and finishes at once when it is missing. Otherwise initWebView
 * registers back, finish and authorization callbacks and loads the page for that type.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.os.Bundle;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.utils.enums.SocialType;

/**
 * 社会化账号登录
 */
public class SocialLoginActivity extends Activity {

    /**
     * 社会化账号类型，详细说明见{@link SocialType}
     */
    private SocialType socialType;

    /**
     * 初始化WebView
     */
    protected void initWebView() {
        SapiWebView webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        // This back callback is given the web view as well as the activity, unlike the other
        // callbacks here.
        webView.setOnBackCallback(new SocialLoginBackCallback(this, webView));
        webView.setOnFinishCallback(new SocialLoginFinishCallback(this));
        webView.setAuthorizationListener(new SocialLoginAuthListener(this));
        webView.loadSocialLogin(socialType);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview);

        // 获取入参中的社会化账号类型
        socialType = (SocialType) getIntent().getSerializableExtra("social_type");

        if (socialType == null) {
            // The return skips initWebView, so loadSocialLogin is never reached with a null type.
            finish();
            return;
        }
        initWebView();
    }
}
