/*
 * Closes the QQ login activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class QQSSOFinishCallback implements OnFinishCallback {
	final QQSSOLoginActivity activity;

	QQSSOFinishCallback(QQSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
