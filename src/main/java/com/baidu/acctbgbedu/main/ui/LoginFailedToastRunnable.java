/*
 * Runnable that shows a short error-style toast reading "login failed". It uses the application
 * context and never reads the stored activity.
 */
package com.baidu.acctbgbedu.main.ui;

import android.widget.Toast;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.ToastUtils;

/* package */class LoginFailedToastRunnable implements Runnable {

    final MainActivity activity;

    LoginFailedToastRunnable(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    @Override
    public void run() {
        ToastUtils.makeWrongToastWithDuration(AppHelper.getAppContext(), "登录失败",
                Toast.LENGTH_SHORT).show();
    }
}
