/*
 * Hides the player's loading overlay if it exists and is shown; the isShown check makes repeated
 * posts do nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class HideLoadingRunnable implements Runnable {
    final PlayerActivity activity;

    HideLoadingRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        if ((this.activity.loadingView != null && this.activity.loadingView.isShown())) {
            this.activity.loadingView.setVisibility(View.GONE);
        }
    }
}
