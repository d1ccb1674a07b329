/*
 * Closes the registration activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class RegisterFinishCallback implements OnFinishCallback {
	final RegisterActivity activity;

	RegisterFinishCallback(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
