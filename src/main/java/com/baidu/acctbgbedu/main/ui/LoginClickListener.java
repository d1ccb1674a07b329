/*
 * Click handler that opens the login flow through gotoLogin with two empty strings.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final SecondActivity activity;

    LoginClickListener(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.gotoLogin("", "");
    }
}
