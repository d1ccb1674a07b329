/*
 * Passes the web view's back event to the unite verify activity, which decides whether to go back
 * or finish.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class UniteVerifyBackCallback implements OnBackCallback {
	final UniteVerifyActivity activity;

	UniteVerifyBackCallback(UniteVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.goBackOrFinish();
	}
}
