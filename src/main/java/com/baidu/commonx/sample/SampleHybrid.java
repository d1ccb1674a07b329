/*
 * Sample activity that embeds a WKHWebView filling the injected container and loads a test page,
 * reporting network and load errors through HybridCallback. onDestroy tears the web view down.
 */
package com.baidu.commonx.sample;

import android.app.Activity;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.baidu.commonx.base.ViewInjector;
import com.baidu.commonx.hybrid.component.WKHWebView;
import com.baidu.commonx.hybrid.component.WebStateListener;

public class SampleHybrid extends Activity {

    RelativeLayout container;

    WKHWebView webView = null;

    String testUrl = "http://hybrid-test.example/test.html";

    private WebStateListener webListener = new HybridCallback(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Injection runs first, because container is used below and is not assigned in this class.
        ViewInjector.inject(this);

        webView = new WKHWebView(this, "YUEDU", webListener);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        webView.setLayoutParams(layoutParams);
        container.addView(webView);
        webView.loadUrl(testUrl);
    }

    @Override
    public void onDestroy() {
        // Detaches the web view from its parent before destroying it. Both null checks let this
        // run even if onCreate never set the fields.
        if (container != null) {
            container.removeAllViews();
        }
        if (webView != null) {
            webView.destroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

}
