/*
 * Shows the loading overlay with a fixed loading message only when it exists and is not yet shown,
 * so an overlay already showing progress text keeps that text.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class ShowLoadingRunnable implements Runnable {
    final PlayerActivity activity;

    ShowLoadingRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        if ((this.activity.loadingView != null && !this.activity.loadingView.isShown())) {
            this.activity.loadingText.setText("努力加载中...");
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
