/*
 * Click handler that lets a tap dismiss PlayerActivity's loading tip. isShown is also false when a
 * parent is hidden, and then nothing changes.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class HidePlayerTipClickListener implements View.OnClickListener {
    final PlayerActivity activity;

    HidePlayerTipClickListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onClick(View view) {
        // A tap hides loadingLayout if it is shown, the same as HidePlayerTipRunnable does when run.
        if ((this.activity.loadingLayout != null && this.activity.loadingLayout.isShown())) {
            this.activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
