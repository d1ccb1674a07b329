/*
 * Hides the player's controls only when they exist, auto-hide is on and the play state is
 * VIDEO_PLAYING, so paused or loading playback keeps them visible.
 */
package com.baidu.acctbgbedu.main.ui;

class ControllerCheckRunnable implements Runnable {
    final PlayerActivity activity;

    ControllerCheckRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        if ((this.activity.controlsContainer != null && this.activity.controlsAutoHide && this.activity.playState == MessageType.VIDEO_PLAYING)) {
            this.activity.hideControls();
        }
    }
}
