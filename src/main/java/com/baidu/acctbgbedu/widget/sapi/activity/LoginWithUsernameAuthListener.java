/*
 * Closes LoginWithUsernameActivity after a web login and reports a success to its caller as
 * RESULT_OK.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class LoginWithUsernameAuthListener extends AuthorizationListener {
    final LoginWithUsernameActivity activity;

    LoginWithUsernameAuthListener(LoginWithUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        // The result has to be set before finish so that the caller receives it.
        activity.setResult(Activity.RESULT_OK);
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }


    @Override
    public void onFailed(int resultCode, String msg) {
        // A failure leaves the result unset; for example, code 3 shows "登录失败(3)".
        String toastMsg = String.format("登录失败(%d)", resultCode);
        Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
