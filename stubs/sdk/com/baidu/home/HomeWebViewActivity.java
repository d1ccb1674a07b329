// Stand-in for the wallet SDK's HomeWebViewActivity: shows the page at "jump_url" in a WebView,
// titled with the string named by "webview_title".
package com.baidu.home;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.WebView;

import com.baidu.wallet.core.utils.ResUtils;

public class HomeWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title = getIntent().getStringExtra("webview_title");
        if (!TextUtils.isEmpty(title) && ResUtils.string(this, title) != 0) {
            setTitle(ResUtils.getString(this, title));
        }
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("jump_url");
        if (!TextUtils.isEmpty(url)) {
            webView.loadUrl(url);
        }
    }
}
