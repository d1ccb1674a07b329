/*
 * When the web view reports a successful password change, shows the change-success string resource
 * as a short toast and then closes the forgot-password activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.SapiWebView;

class ForgetPwdChangePwdCallback implements SapiWebView.ChangePwdCallback {
    final ForgetPwdActivity activity;

    ForgetPwdChangePwdCallback(ForgetPwdActivity forgetPwdActivity) {
        this.activity = forgetPwdActivity;
    }

    @Override // com.baidu.sapi2.SapiWebView.ChangePwdCallback
    public void onSuccess() {
        Toast.makeText(this.activity, R.string.sapi_change_pwd_success, Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
