/*
 * Runs one player update pass: it posts a clock update when the time view is shown, asks the
 * handler for a progress refresh while playing (or, in cache mode, in the VIDEO_PLAY state),
 * refreshes the duration, and shuts the scheduler down once the activity is destroyed.
 */
package com.baidu.acctbgbedu.main.ui;

class ProgressUpdateRunnable implements Runnable {
    final PlayerActivity activity;

    ProgressUpdateRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        if ((this.activity.timeText != null && this.activity.timeText.isShown())) {
            // Posted to the view so the text change runs on that view's thread.
            this.activity.timeText.post(new ClockUpdateRunnable(this));
        }
        if ((this.activity.videoView != null)) {
            if (this.activity.playState == MessageType.VIDEO_PLAYING || (this.activity.cacheMode && MessageType.VIDEO_PLAY == this.activity.playState)) {
                this.activity.playerHandler.sendEmptyMessage(MessageType.VIDEO_PLAYING.getCode());
            }
        }
        this.activity.updateDuration();
        // The shutdown comes after this pass's updates, so the last pass still refreshes the
        // screen.
        if (this.activity.destroyed) {
            this.activity.scheduler.shutdown();
        }
    }
}
