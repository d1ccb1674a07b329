/*
 * Shows the unified verification page in a SapiWebView under a title bar. onCreate reads the
 * verify token, return URL and ad text from intent extras and calls initViews. initViews sets the
 * title, shows a toast and calls finish on an empty token, registers back, finish and
 * verify-result callbacks bound to this activity, and loads the page with the three values.
 * handleBack routes the title bar's back action to goBackOrFinish, so web history is walked before
 * the screen closes.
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
 * 统一验证
 */
public class UniteVerifyActivity extends TitleActivity {

    /**
     * Required: a null or empty value makes initViews show the bad-parameter toast. The return URL
     * and ad text below are passed on unchecked.
     */
    private String verifyToken;
    private String returnUrl;
    private String adText;
    private SapiWebView webView;

    /**
     * 返回上一页，如果不能返回上一页则关闭当前页面。
     */
    final void goBackOrFinish() {
        // Only valid after initViews has assigned webView; back moves to the previous web page
        // while there is one.
        if (webView.canGoBack()) {
            webView.goBack();
        }
        else {
            finish();
        }
    }

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_unite_verify);
        if (TextUtils.isEmpty(verifyToken)) {
            Toast.makeText(UniteVerifyActivity.this, "参数错误，无法绑定", Toast.LENGTH_SHORT).show();
            finish();
        }
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new UniteVerifyBackCallback(this));
        webView.setOnFinishCallback(new UniteVerifyFinishCallback(this));
        // The result callback is registered before the page loads so it is set when the
        // verification finishes.
        webView.setUniteVerifyCallback(new UniteVerifyResultCallback(this));
        webView.loadUniteVerify(verifyToken, returnUrl, adText);
    }

    @Override
    protected void handleBack() {
        super.handleBack();
        goBackOrFinish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        // Read before initViews, which depends on all three.
        verifyToken = getIntent().getStringExtra("EXTRA_VERIFY_TOKEN");
        returnUrl = getIntent().getStringExtra("EXTRA_RETURN_URL");
        adText = getIntent().getStringExtra("EXTRA_AD_TEXT");
        initViews();
    }
}
