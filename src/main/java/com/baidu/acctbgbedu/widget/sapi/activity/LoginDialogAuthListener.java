/*
 * Ends LoginDialogActivity once its web login completes, with a success or failure toast shown
 * first; the failure code and message are not displayed.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginDialogAuthListener extends AuthorizationListener {
    final LoginDialogActivity activity;

    LoginDialogAuthListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
