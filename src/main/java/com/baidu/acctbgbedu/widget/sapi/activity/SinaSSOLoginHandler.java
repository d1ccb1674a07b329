/*
 * Turns a posted message into a social login. The message's what field picks the social type,
 * which the activity's web view loads through the one-argument call, unlike the QQ handler.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

class SinaSSOLoginHandler extends Handler {
	final SinaSSOLoginActivity activity;

	SinaSSOLoginHandler(SinaSSOLoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		SocialType socialType = SocialType.getSocialType(msg.what);
		activity.webView.loadSocialLogin(socialType);
	}
}
