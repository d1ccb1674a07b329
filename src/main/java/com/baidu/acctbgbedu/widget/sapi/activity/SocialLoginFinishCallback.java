/*
 * Closes the social login activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class SocialLoginFinishCallback implements OnFinishCallback {
	final SocialLoginActivity activity;

	SocialLoginFinishCallback(SocialLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
