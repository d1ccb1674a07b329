/*
 * Reads the video's duration once and sends it to the total-time label, formatted by
 * formatPosition, and to the seek bar's maximum, skipping either view if it is null.
 */
package com.baidu.acctbgbedu.main.ui;

class DurationUpdateRunnable implements Runnable {
    final PlayerActivity activity;

    DurationUpdateRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        int duration = this.activity.videoView.getDuration();
        if ((this.activity.totalTimeText != null)) {
            this.activity.totalTimeText.setText(this.activity.formatPosition(duration));
        }
        if ((this.activity.seekBar != null)) {
            this.activity.seekBar.setMax(duration);
        }
    }
}
