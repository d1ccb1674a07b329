package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Logs out through HomeActivity.logout when the view is clicked.
 */
class HomeActionClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActionClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.logout();
    }
}
