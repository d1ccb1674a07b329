/*
 * Authorization listener for XiaomiSSOLoginActivity that shows a short toast with the outcome,
 * then finishes the activity on both success and failure.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class XiaomiSSOAuthListener extends AuthorizationListener {

    final XiaomiSSOLoginActivity activity;

    XiaomiSSOAuthListener(XiaomiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        // The failure text embeds the code and message; for example, code 2 with message "denied"
        // appears as "(2:denied)".
        Toast.makeText(activity, String.format("登录失败(%d:%s)", errCode, errMsg), Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
