/*
 * Starts the Sina SSO login activity from the home screen on each click, with no extras and no
 * permission check beforehand.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

class HomeSinaSsoLoginClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeSinaSsoLoginClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.startActivity(new Intent(this.activity, SinaSSOLoginActivity.class));
    }
}
