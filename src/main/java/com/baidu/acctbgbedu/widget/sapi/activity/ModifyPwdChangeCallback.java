/*
 * After a successful password change, tells the user to log in again, logs out the current
 * session, and closes the password activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.SapiWebView.ChangePwdCallback;

class ModifyPwdChangeCallback implements ChangePwdCallback {
	final ModifyPwdActivity activity;

	ModifyPwdChangeCallback(ModifyPwdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess() {
		Toast.makeText(activity, "密码修改成功，请重新登录", Toast.LENGTH_SHORT).show();
		SapiAccountManager.getInstance().logout();
		activity.finish();
	}
}
