/*
 * Shows a plain toast with the empty-view network reason text, taken from SecondActivity's
 * resources, each time this Runnable is run.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.ToastUtils;

class EmptyViewToastRunnable implements Runnable {
    final SecondActivity activity;

    EmptyViewToastRunnable(SecondActivity secondActivity) {
        this.activity = secondActivity;
    }

    @Override
    public void run() {
        String message = this.activity.getResources().getString(R.string.empty_view_reason_network);
        ToastUtils.makePlainToast(this.activity.activity, message).show();
    }
}
