/*
 * Replaces the loading text with a slow-network message only while the loading overlay is showing,
 * so it never brings up a hidden overlay.
 */
package com.baidu.acctbgbedu.main.ui;

class ShowSlowNetworkRunnable implements Runnable {
    final PlayerActivity activity;

    ShowSlowNetworkRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        if ((this.activity.loadingView.isShown() && this.activity.loadingText != null)) {
            this.activity.loadingText.setText("网速不给力，请稍候...");
        }
    }
}
