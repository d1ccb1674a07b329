/*
 * Forwards the video view's completion callback to the player handler as VIDEO_FINISH, so
 * end-of-playback work runs on the handler's looper thread.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerCompletionListener implements BVideoView.OnCompletionListener {
    final PlayerActivity activity;

    PlayerCompletionListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onCompletion() {
        this.activity.playerHandler.sendEmptyMessage(MessageType.VIDEO_FINISH.getCode());
    }
}
