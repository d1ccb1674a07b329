/*
 * On a playback error, whatever its two codes, logs it, posts LOCAL_ERROR so the handler shows the
 * play error, and ends the screen through finishWithCacheResult.
 */
package com.baidu.acctbgbedu.main.ui;

import android.util.Log;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerErrorListener implements BVideoView.OnErrorListener {
    final PlayerActivity activity;

    PlayerErrorListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public boolean onError(int i, int i1) {
        Log.v("PlayerActivity", "播放出错");
        this.activity.playerHandler.sendEmptyMessage(MessageType.LOCAL_ERROR.getCode());
        this.activity.finishWithCacheResult();
        return true;
    }
}
