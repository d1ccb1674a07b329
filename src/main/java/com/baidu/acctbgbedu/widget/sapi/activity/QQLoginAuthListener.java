/*
 * Shows a success or failure toast for QQ authorization, then finishes the activity in both cases.
 * The failure toast includes the returned code and message.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class QQLoginAuthListener extends AuthorizationListener {
	final QQSSOLoginActivity activity;

	QQLoginAuthListener(QQSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailed(int code, String msg) {
		Toast.makeText(activity, String.format("登录失败(%d:%s)", code, msg), Toast.LENGTH_SHORT).show();
		activity.finish();
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
		activity.finish();
	}
}
