package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Delegates straight to fillUserProfile and holds no state of its own.
 */
class SecondActionClickListener implements View.OnClickListener {

    final HomeActivity activity;

    SecondActionClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.fillUserProfile();
    }
}
