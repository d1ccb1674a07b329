/*
 * Passes buffering progress to the loading overlay, and once the buffer reaches 95 percent or more
 * posts VIDEO_PLAYING to refresh progress and hides the overlay.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerBufferCacheListener implements BVideoView.OnPlayingBufferCacheListener {
    final PlayerActivity activity;

    PlayerBufferCacheListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onPlayingBufferCache(int percent) {
        this.activity.showLoadingPercent(percent);
        if (percent >= 95) {
            this.activity.playerHandler.sendEmptyMessage(MessageType.VIDEO_PLAYING.getCode());
            this.activity.hideLoadingView();
        }
    }
}
