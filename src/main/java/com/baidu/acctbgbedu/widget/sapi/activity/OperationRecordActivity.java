/*
 * Shows the operation record page for one account in a SapiWebView under a title bar. onCreate
 * reads the bduss from the launching intent, shows a toast and calls finish when it is empty, then
 * calls initViews. initViews sets up the title bar, wires the web view's back and finish callbacks
 * and loads the record page with that bduss. The title bar's back action goes through handleBack
 * to goBackOrFinish, which walks the web history before closing the screen.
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

public class OperationRecordActivity extends TitleActivity {

    private String bduss;
    private SapiWebView webView;

    /**
     * 返回上一页，如果不能返回上一页则关闭当前页面。
     */
    final void goBackOrFinish() {
        // Steps back through the web view's history first, so the activity closes only once there
        // is no earlier page left.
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
        setTitleText(R.string.sapi_operation_record_title);
        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);
        // Both callbacks receive this activity and are registered before loadOperationRecord, so
        // they are in place when the first page runs.
        webView.setOnBackCallback(new OperationRecordBackCallback(this));
        webView.setOnFinishCallback(new OperationRecordFinishCallback(this));
        webView.loadOperationRecord(bduss);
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
        // The key "EXTRA_BDUSS" has to match the one used by whoever starts this activity; a
        // missing extra comes back as null and counts as empty below.
        bduss = getIntent().getStringExtra("EXTRA_BDUSS");
        if (TextUtils.isEmpty(bduss)) {
            Toast.makeText(OperationRecordActivity.this, R.string.sapi_common_invalid_params,
                Toast.LENGTH_SHORT).show();
            finish();
        }
        initViews();
    }
}
