/*
 * On successful verification, shows a toast that names the session's display name as bound. It
 * neither finishes the activity nor uses the verify value or field name.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiWebView.UniteVerifyCallback;

class UniteBindVerifyCallback implements UniteVerifyCallback {
	final UniteBindActivity activity;

	UniteBindVerifyCallback(UniteBindActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(String verifyValue, String fieldName, SapiAccount session) {
		Toast.makeText(activity, String.format("帐号%s绑定成功", session.displayname), Toast.LENGTH_SHORT).show();
	}
}
