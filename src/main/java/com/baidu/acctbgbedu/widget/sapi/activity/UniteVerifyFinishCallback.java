/*
 * Closes the unite verify activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class UniteVerifyFinishCallback implements OnFinishCallback {
	final UniteVerifyActivity activity;

	UniteVerifyFinishCallback(UniteVerifyActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
