/*
 * Handles the authorization outcome for the third-party login screen. Both paths show a toast and
 * finish, but only success sets RESULT_OK. This lets the caller tell success apart from failure,
 * back or finish, none of which set a result in these callbacks.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class IqiyiAuthListener extends AuthorizationListener {
    final IqiyiLoginActivity activity;

    IqiyiAuthListener(IqiyiLoginActivity activity) {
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
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
