/*
 * After Sina authorization, shows a success or failure toast and finishes the login activity in
 * both cases. The failure code and message are not shown.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class SinaSSOAuthListener extends AuthorizationListener {
	final SinaSSOLoginActivity activity;

	SinaSSOAuthListener(SinaSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int code, String msg) {
		Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
