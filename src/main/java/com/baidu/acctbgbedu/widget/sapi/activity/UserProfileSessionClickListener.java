/*
 * On a profile click, asks the account service for user info, keyed by the session's bduss. The
 * answer goes to a UsernameInfoCallback built from this listener.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.view.View;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

class UserProfileSessionClickListener implements View.OnClickListener {
	final UserProfileActivity activity;

	UserProfileSessionClickListener(UserProfileActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		SapiAccount session = SapiAccountManager.getInstance().getSession();
		// The request is sent only for a session whose username is empty. With no session, or a
		// session that already has a username, the click does nothing.
		if (session != null && TextUtils.isEmpty(session.username)) {
			SapiAccountManager.getInstance().getAccountService()
					.getUserInfo(new UsernameInfoCallback(this), session.bduss);
		}
	}
}
