/*
 * Turns a message into a social login: msg.what is mapped to a SocialType, and the SSO activity's
 * web view loads that login. Senders must therefore encode the social type as the message code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Handler;
import android.os.Message;

import com.baidu.sapi2.utils.enums.SocialType;

class SocialLoginHandler extends Handler {
    final HuaweiSSOLoginActivity activity;

    SocialLoginHandler(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.webView.loadSocialLogin(SocialType.getSocialType(msg.what), true);
    }
}
