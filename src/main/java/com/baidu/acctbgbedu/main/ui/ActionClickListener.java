/*
 * Ends the player screen through PlayerActivity.finishWithCacheResult on any click, whichever view
 * was clicked.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class ActionClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    ActionClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        this.activity.finishWithCacheResult();
    }
}
