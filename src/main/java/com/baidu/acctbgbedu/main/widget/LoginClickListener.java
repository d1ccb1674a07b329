/*
 * Forwards every click to the owner fragment's gotoLogin.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class LoginClickListener implements View.OnClickListener {
    final MineFragment owner;

    LoginClickListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onClick(View v) {
        owner.gotoLogin();
    }
}
