/*
 * Shows the voice-password license agreement in a SapiWebView prepared by SapiWebViewHelper, with
 * only the back title button visible. The title-bar back action goes through goBackOrFinish. The
 * web view's back and finish callbacks each receive this activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Bundle;
import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.widget.sapi.TitleActivity;
import com.baidu.acctbgbedu.widget.sapi.helper.SapiWebViewHelper;
import com.baidu.sapi2.SapiWebView;

public class VoiceLicenseActivity extends TitleActivity {

    /**
     * Steps back one page while the web view has history, and finishes the activity only when none
     * is left. It is package-private, so classes in this package can call it.
     */
    final void goBackOrFinish() {
        if (webView.canGoBack()) {
            webView.goBack();

        } else {
            finish();
        }

    }

    private SapiWebView webView;

    @Override
    protected void initViews() {
        super.initViews();
        setBtnVisibility(View.VISIBLE, View.INVISIBLE);
        setTitleText(R.string.sapi_voice_pwd_license_title_text);

        webView = (SapiWebView) findViewById(R.id.sapi_webview);
        SapiWebViewHelper.attach(this, webView);

        webView.setOnBackCallback(new LicenseBackCallback(this));
        webView.setOnFinishCallback(new LicenseFinishCallback(this));

        webView.loadUrl("https://wappass.baidu.com/static/appsapi/html/agreement_voice.html");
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
        // initViews needs the web view from this layout, so it runs after setContentView.
        initViews();
    }
}
