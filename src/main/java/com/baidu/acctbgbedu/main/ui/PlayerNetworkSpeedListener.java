/*
 * Stores the reported network speed divided by 1024 in pendingSeek, which ShowProgressRunnable
 * shows as kb/s; integer division drops the remainder, so 3000 becomes 2.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.cyberplayer.core.BVideoView;

class PlayerNetworkSpeedListener implements BVideoView.OnNetworkSpeedListener {
    final PlayerActivity activity;

    PlayerNetworkSpeedListener(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void onNetworkSpeedUpdate(int speed) {
        this.activity.pendingSeek = (speed / 1024);
    }
}
