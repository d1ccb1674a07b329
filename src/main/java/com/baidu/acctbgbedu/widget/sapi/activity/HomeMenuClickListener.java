package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

/**
 * A menu click calls deviceLogin on the home activity, with no permission check.
 */
class HomeMenuClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        this.activity.deviceLogin();
    }
}
