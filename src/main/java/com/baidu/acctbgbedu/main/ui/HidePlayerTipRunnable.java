/*
 * Posted for PlayerActivity to close the loading tip later; it touches only the visibility of
 * loadingLayout.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class HidePlayerTipRunnable implements Runnable {
    final PlayerActivity activity;

    HidePlayerTipRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        // Hides loadingLayout when run. Does nothing if it is null or already hidden.
        if ((this.activity.loadingLayout != null && this.activity.loadingLayout.isShown())) {
            this.activity.loadingLayout.setVisibility(View.GONE);
        }
    }
}
