/*
 * Shows the stored message as a toast built by ToastUtils.makeWrongToast on activity.hostActivity
 * when run executes.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.ToastUtils;

class ShowMessageTask2 implements Runnable {
    final MainActivity activity;
    final String message;

    ShowMessageTask2(MainActivity mainActivity, String str) {
        this.activity = mainActivity;
        this.message = str;
    }

    public void run() {
        ToastUtils.makeWrongToast(this.activity.hostActivity, this.message).show();
    }
}
