/*
 * Loads the change-password page in a SapiWebView under a title bar, for the account whose BDUSS
 * comes from the intent. onCreate refuses a missing BDUSS with a toast and closes before any view
 * setup. The helper attaches default back and finish handling first, then all three callbacks are
 * replaced by ModifyPwd ones, and the title bar's back also goes through goBackOrFinish.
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
 * 修改密码 for the account whose BDUSS is in "EXTRA_BDUSS"; a changed password logs the session
 * out (ModifyPwdChangeCallback).
 */
public class ModifyPwdActivity extends TitleActivity {

    private String bduss;
    /**
     * Set only in initViews, so goBackOrFinish must not run before it.
     */
    private SapiWebView webView;

    /**
     * 返回上一页，如果不能返回上一页则关闭当前页面。
     */
    final void goBackOrFinish() {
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
        setTitleText(R.string.sapi_modify_pwd_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new ModifyPwdBackCallback(this));
        webView.setOnFinishCallback(new ModifyPwdFinishCallback(this));
        webView.setChangePwdCallback(new ModifyPwdChangeCallback(this));
        webView.loadModifyPwd(bduss);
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
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        // TextUtils.isEmpty treats null and the empty string alike, so a missing extra also ends
        // here.
        if (TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initViews();
    }
}
