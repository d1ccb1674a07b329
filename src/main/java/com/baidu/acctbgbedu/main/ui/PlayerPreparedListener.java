/*
 * When the video is ready, posts VIDEO_PLAYING to refresh progress, sets the total-time label and
 * seek bar from the duration, and hides the loading overlay.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerPreparedListener implements BVideoView.OnPreparedListener {
    final PlayerActivity activity;

    PlayerPreparedListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onPrepared() {
        this.activity.playerHandler.sendEmptyMessage(MessageType.VIDEO_PLAYING.getCode());
        this.activity.updateDuration();
        this.activity.hideLoadingView();
    }
}
