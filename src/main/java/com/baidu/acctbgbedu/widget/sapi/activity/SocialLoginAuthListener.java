/*
 * Reports the social login outcome to the calling activity and then closes. Success sets result
 * code 1001 with no data. Failure sets 1002 and attaches the error as result_code and result_msg
 * extras.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SocialLoginAuthListener extends AuthorizationListener {
	final SocialLoginActivity activity;

	SocialLoginAuthListener(SocialLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int code, String msg) {
		Intent data = new Intent();
		data.putExtra("result_code", code);
		data.putExtra("result_msg", msg);
		activity.setResult(1002, data);
		activity.finish();
	}

	@Override
	public void onSuccess() {
		activity.setResult(1001);
		activity.finish();
	}
}
