/*
 * Handles the three outcomes of a social login through the shell callback interface. That
 * interface has no start or finish step, so each outcome dismisses the activity's login progress
 * itself.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.callback.SapiCallBack;
import com.baidu.sapi2.shell.response.SapiResponse;

class SocialLoginCallback implements SapiCallBack<SapiResponse> {

    final HomeActivity activity;

    SocialLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        activity.dismissLoginProgress();
        // Only success moves the activity to its logged-in view. A system error shows its numeric
        // code, and a network failure shows a try-later message.
        activity.showLoggedInState();
    }

    @Override
    public void onSystemError(int errorCode) {
        activity.dismissLoginProgress();
        Toast.makeText(activity, "登录失败：" + errorCode, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onNetworkFailed() {
        activity.dismissLoginProgress();
        Toast.makeText(activity, "网络不可用，请稍后再试", Toast.LENGTH_SHORT).show();
    }
}
