/*
 * Shows message as a toast built by makeWrongToast on activity.activity.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.ToastUtils;

class ShowMessageTask implements Runnable {
    final SecondActivity activity;
    final String message;

    ShowMessageTask(SecondActivity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public void run() {
        ToastUtils.makeWrongToast(activity.activity, message).show();
    }
}
