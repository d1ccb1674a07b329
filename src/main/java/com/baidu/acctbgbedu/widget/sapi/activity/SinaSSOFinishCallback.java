/*
 * Closes the Sina login activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class SinaSSOFinishCallback implements OnFinishCallback {
	final SinaSSOLoginActivity activity;

	SinaSSOFinishCallback(SinaSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
