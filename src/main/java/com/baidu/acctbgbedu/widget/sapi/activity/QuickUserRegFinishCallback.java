/*
 * Closes the quick registration activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class QuickUserRegFinishCallback implements OnFinishCallback {
	final QuickUserRegActivity activity;

	QuickUserRegFinishCallback(QuickUserRegActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
