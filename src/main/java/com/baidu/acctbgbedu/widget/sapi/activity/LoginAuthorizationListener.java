/*
 * Handles the result of LoginActivity's web login. On success it copies the session into local
 * preferences, the wallet account store and the push service, logs the event and closes the
 * screen. On failure it shows the result code and closes the screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.kspush.KsPushServiceManager;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class LoginAuthorizationListener extends AuthorizationListener {
    final LoginActivity activity;

    LoginAuthorizationListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        String uid = SapiAccountManager.getInstance().getSession("uid");
        String displayname = SapiAccountManager.getInstance().getSession("displayname");
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        LoginPrefs.saveLoginInfo(activity, uid, displayname, bduss, 0);
        // Only a non-empty token is stored in the wallet account store, but the push registration
        // below runs even when bduss is empty.
        if (!TextUtils.isEmpty(bduss)) {
            AccountManager.getInstance(activity).saveBdussOrToken(0, bduss);
        }

        KsPushServiceManager.register(bduss, "");
        StatTracker.trackEvent("LoginSuccess");
        StatisticsService.getInstance().sendEvent("loginsuccess", "act_id", 6055);

        // The activity is finished before the static notifyLoginSuccess runs, so listeners are
        // told after the screen has started closing.
        activity.finish();
        LoginActivity.notifyLoginSuccess();
    }

    @Override
    public boolean onForgetPwd() {
        Intent intent = new Intent(activity, ForgetPwdActivity.class);
        activity.startActivity(intent);
        return true;
    }

    @Override
    public void onFailed(int resultCode, String msg) {
        // For example, resultCode 110 gives the toast "登录失败(110)".
        String toastMsg = String.format("登录失败(%d)", resultCode);
        Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
