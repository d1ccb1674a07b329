/*
 * Closes the Sina login activity on the back event, without stepping back through web pages.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class SinaSSOBackCallback implements OnBackCallback {
	final SinaSSOLoginActivity activity;

	SinaSSOBackCallback(SinaSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
