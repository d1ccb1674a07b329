/*
 * Closes the QQ login activity on the back event, without stepping back through web pages.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class QQSSOBackCallback implements OnBackCallback {
	final QQSSOLoginActivity activity;

	QQSSOBackCallback(QQSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onBack() {
		activity.finish();
	}
}
