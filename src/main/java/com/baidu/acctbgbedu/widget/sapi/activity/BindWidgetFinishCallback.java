/*
 * Closes the bind widget activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class BindWidgetFinishCallback implements OnFinishCallback {
	final BindWidgetActivity activity;

	BindWidgetFinishCallback(BindWidgetActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
