/*
 * Closes the unite bind activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class UniteBindFinishCallback implements OnFinishCallback {
	final UniteBindActivity activity;

	UniteBindFinishCallback(UniteBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
