/*
 * Handles the authorization outcome for the SSO login screen. Failure and success both show a
 * short toast and close the activity, and neither sets an activity result, so the two cases differ
 * only in the toast text.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class HuaweiSSOAuthListener extends AuthorizationListener {
    final HuaweiSSOLoginActivity activity;

    HuaweiSSOAuthListener(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
