/*
 * Turns a posted message into a social login. The message's what field selects the social type,
 * and the activity's web view then loads that type with the extra true argument.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

class QQSSOLoginHandler extends Handler {
	final QQSSOLoginActivity activity;

	QQSSOLoginHandler(QQSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SocialType socialType = SocialType.getSocialType(msg.what);
		activity.webView.loadSocialLogin(socialType, true);
	}
}
