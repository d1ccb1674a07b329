/*
 * Handles the outcome of Weixin authorization in WXEntryActivity. On failure it toasts the error
 * code and message, reopens the saved login screen if there is one, and closes the activity. On
 * success it records statistics and copies the session's uid, display name and bduss into
 * LoginPrefs. It also gives a non-empty bduss to the wallet AccountManager, sets the activity
 * result and finishes.
 */
package com.baidu.acctbgbedu.wxapi;

import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.ToastFactory;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.widget.sapi.activity.LoginPrefs;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.listener.AuthorizationListener;
import com.baidu.wallet.base.datamodel.AccountManager;

class WXAuthListener extends AuthorizationListener {

    final WXEntryActivity activity;

    WXAuthListener(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onFailed(int errorCode, String errorMessage) {
        ToastFactory.fromContextText(activity,  String.format("登录失败(%d:%s)", errorCode,
            errorMessage),  Toast.LENGTH_SHORT).show();
        // loginComponent is static and is set in onCreate only for Weixin-login launches, so other
        // flows skip the relaunch.
        if (WXEntryActivity.loginComponent != null) {
            Intent intent = new Intent();
            intent.setComponent(WXEntryActivity.loginComponent);
            activity.startActivity(intent);
        }
        activity.finish();
    }

    public void onSuccess() {
        ToastFactory.fromContextText(activity, "登录成功", Toast.LENGTH_SHORT)
            .show();
        StatTracker.trackEvent("WxLoginSuccess");

        StatisticsService.getInstance().sendEvent("weixinsuccess", "act_id", 6053);

        String uid = SapiAccountManager.getInstance().getSession("uid");
        String displayName = SapiAccountManager.getInstance().getSession("displayname");
        String bduss = SapiAccountManager.getInstance().getSession("bduss");
        LoginPrefs.saveLoginInfo(activity, uid, displayName, bduss, 0);

        if (!TextUtils.isEmpty(bduss)) {
            AccountManager.getInstance(activity).saveBdussOrToken(0, bduss);
        }

        // finishWithResult must run before finish so that result code 10 and any callback extras
        // reach the caller.
        activity.finishWithResult();
        activity.finish();
    }

}

;
