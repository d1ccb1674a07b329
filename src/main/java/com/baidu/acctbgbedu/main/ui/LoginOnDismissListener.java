package com.baidu.acctbgbedu.main.ui;

import android.content.DialogInterface;

class LoginOnDismissListener implements DialogInterface.OnDismissListener {
    final MainActivity activity;

    LoginOnDismissListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Any dismissal, not only a button press, leads here.
        activity.gotoLogin("", "");
    }
}
