/*
 * Called by the SDK web view when the account login fails. It shows a short toast and closes the
 * SSO login activity without setting a result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.SapiWebView;

class HuaweiLoginFailureHandler implements SapiWebView.HuaweiHandler {
    final HuaweiSSOLoginActivity activity;

    HuaweiLoginFailureHandler(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleHuaweiLoginFailure() {
        Toast.makeText(activity, "未登录华为帐号", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
