/*
 * Handles back in the social login web view by stepping back through its page history. The
 * activity finishes only when there is no earlier page to return to.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;
import com.baidu.sapi2.SapiWebView.OnBackCallback;

class SocialLoginBackCallback implements OnBackCallback {
	final SocialLoginActivity activity;
	final SapiWebView webView;

	SocialLoginBackCallback(SocialLoginActivity activity, SapiWebView webView) {
		this.activity = activity;
		this.webView = webView;
	}

	@Override
	public void onBack() {
		if (webView.canGoBack()) {
			webView.goBack();
		} else {
			activity.finish();
		}
	}
}
