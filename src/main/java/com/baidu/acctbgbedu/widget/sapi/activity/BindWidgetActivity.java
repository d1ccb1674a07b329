/*
 * onCreate checks both extras before any view work, and a missing action or an empty BDUSS ends
 * the activity with a toast. With both present, initViews builds the title bar, gives the web view
 * the common helper setup plus back and finish callbacks, and then loads the bind page for that
 * action and BDUSS. The title's back button steps back through the page history before closing.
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
import com.baidu.sapi2.utils.enums.BindWidgetAction;

/**
 * Binds, rebinds or unbinds the mobile or email of the account whose BDUSS is in "EXTRA_BDUSS",
 * as "EXTRA_BIND_WIDGET_ACTION" says.
 */
public class BindWidgetActivity extends TitleActivity {

    private BindWidgetAction action;
    private String bduss;
    private SapiWebView webView;

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_bind_widget_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        webView.setOnBackCallback(new BindWidgetBackCallback(this));
        webView.setOnFinishCallback(new BindWidgetFinishCallback(this));
        // Both values are non-null here, because onCreate calls initViews only after its check
        // passes.
        webView.loadBindWidget(action, bduss);
    }

    /**
     * 返回上一页，如果不能返回上一页则关闭当前页面。
     */
    @Override
    protected void handleBack() {
        super.handleBack();
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sapi_webview_with_title_bar);
        // getSerializableExtra returns null when the extra is absent, and the check below catches
        // that.
        action = (BindWidgetAction) getIntent().getSerializableExtra("EXTRA_BIND_WIDGET_ACTION");
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        if (action == null || TextUtils.isEmpty(bduss)) {
            Toast.makeText(this, R.string.sapi_common_invalid_params, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        initViews();
    }
}
