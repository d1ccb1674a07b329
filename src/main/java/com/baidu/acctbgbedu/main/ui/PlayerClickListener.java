/*
 * Forwards every click on its view to PlayerActivity.togglePlayPause.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 播放暂停等操作单击监听器
 */
class PlayerClickListener implements View.OnClickListener {

    final PlayerActivity activity;

    PlayerClickListener(PlayerActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.togglePlayPause();
    }

}
