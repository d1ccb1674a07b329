package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Delegates straight to relogin2 and holds no state of its own.
 */
class HomeActionClickListener2 implements View.OnClickListener {

    final HomeActivity activity;

    HomeActionClickListener2(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.relogin2();
    }
}
