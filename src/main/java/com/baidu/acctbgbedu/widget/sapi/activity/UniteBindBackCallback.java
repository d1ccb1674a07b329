/*
 * Passes the web view's back event to the unite bind activity, which decides whether to go back or
 * finish.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class UniteBindBackCallback implements OnBackCallback {
	final UniteBindActivity activity;

	UniteBindBackCallback(UniteBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.goBackOrFinish();
	}
}
