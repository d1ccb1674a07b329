/*
 * A second finish handler with the same effect: it closes the password change activity when the
 * web view finishes.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class ModifyPwdFinishCallbackAlt implements OnFinishCallback {
	final ModifyPwdActivity activity;

	ModifyPwdFinishCallbackAlt(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.finish();
	}
}
