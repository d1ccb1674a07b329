/*
 * Shows the loading overlay with the buffering percent and the speed last stored in pendingSeek:
 * percent 40 and pendingSeek 2 give "40%完成，当前网速:2kb/s".
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

class ShowProgressRunnable implements Runnable {
    final PlayerActivity activity;
    final int percent;

    ShowProgressRunnable(PlayerActivity playerActivity, int percent) {
        this.activity = playerActivity;
        this.percent = percent;
    }

    @Override
    public void run() {
        if ((this.activity.loadingView != null)) {
            this.activity.loadingText.setText(this.percent + "%完成，当前网速:" + this.activity.pendingSeek + "kb/s");
            this.activity.loadingView.setVisibility(View.VISIBLE);
        }
    }
}
