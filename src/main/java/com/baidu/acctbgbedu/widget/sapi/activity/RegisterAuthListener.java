/*
 * After registration authorization, shows a success or failure toast and finishes the activity in
 * both cases. The error code and message are ignored.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class RegisterAuthListener extends AuthorizationListener {
	final RegisterActivity activity;

	RegisterAuthListener(RegisterActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int errCode, String errMsg) {
		Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
