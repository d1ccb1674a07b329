/*
 * Closes the SMS login activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class SmsLoginFinishCallback implements OnFinishCallback {
	final SmsLoginActivity activity;

	SmsLoginFinishCallback(SmsLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
