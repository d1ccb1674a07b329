/*
 * Needs no intent input. onCreate sets the titled layout, and initViews gives the web view the
 * common helper setup plus back, finish and change-password callbacks before loading the recovery
 * page. The title's back button goes through goBack.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

/**
 * 找回密码: the password recovery page in a web view under a title bar; opened from the login
 * page's "forgot password" link.
 */
public class ForgetPwdActivity extends TitleActivity {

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
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_forget_pwd_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new ForgetPwdBackCallback(this));
        webView.setOnFinishCallback(new ForgetPwdFinishCallback(this));
        webView.setChangePwdCallback(new ForgetPwdChangePwdCallback(this));
        // Loaded last, once every callback is set.
        webView.loadForgetPwd();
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
        // initViews looks up views, so the content view must be set first, as above.
        initViews();
    }
}
