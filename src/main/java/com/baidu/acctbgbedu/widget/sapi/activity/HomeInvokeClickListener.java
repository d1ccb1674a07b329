/*
 * Starts the OAuth login flow of the held HomeActivity whenever the attached view is clicked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

class HomeInvokeClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeInvokeClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.oauthLogin();
    }
}
