/*
 * Closes the password change activity when the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class ModifyPwdFinishCallback implements OnFinishCallback {
	final ModifyPwdActivity activity;

	ModifyPwdFinishCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
