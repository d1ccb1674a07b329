/*
 * Closes the forgot-password activity once the web view reports that its flow has finished,
 * without looking at any result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class ForgetPwdFinishCallback implements SapiWebView.OnFinishCallback {
    final ForgetPwdActivity activity;

    ForgetPwdFinishCallback(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override // com.baidu.sapi2.SapiWebView.OnFinishCallback
    public void onFinish() {
        this.activity.finish();
    }
}
