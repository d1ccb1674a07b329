/*
 * Each tap calls relogin on the HomeActivity given at construction, once per tap, with no guard
 * against repeated taps.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * Delegates straight to relogin and holds no state of its own.
 */
class HomeReloginClickListener implements View.OnClickListener {

    final HomeActivity activity;

    HomeReloginClickListener(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.relogin();
    }
}
