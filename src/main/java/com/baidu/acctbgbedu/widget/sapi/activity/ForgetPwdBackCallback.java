/*
 * Forwards the web view's back request to the forgot-password activity's goBack, so that activity
 * decides how back navigation behaves.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdBackCallback implements SapiWebView.OnBackCallback {
    final ForgetPwdActivity activity;

    ForgetPwdBackCallback(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override // com.baidu.sapi2.SapiWebView.OnBackCallback
    public void onBack() {
        this.activity.goBack();
    }
}
