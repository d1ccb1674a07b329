/*
 * Reports the result of a login request started by LoginActivity, and every outcome first
 * dismisses its loading indicator.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

class LoginCallback implements SapiCallBack<SapiResponse> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        activity.dismissLoading();
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.finish();
    }

    /**
     * Errors only show a toast and leave the activity open so the user can try again; for example,
     * code 7 shows "登录失败：7".
     */
    @Override
    public void onSystemError(int code) {
        activity.dismissLoading();
        Toast.makeText(activity, "登录失败：" + code, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFailed() {
        activity.dismissLoading();
        Toast.makeText(activity, "网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
