package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * Registering this makes a view clickable, so taps on it are consumed with no action.
 */
class NoOpClickListener implements View.OnClickListener {
    final MainActivity activity;

    NoOpClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
    }
}
