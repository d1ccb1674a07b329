/*
 * When run, returns PlayerActivity's controls to their start state: the play icon, an empty
 * progress bar and 00:00 elapsed. The play button null check guards all three updates.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.R;

/**
 * 重置播放器
 */
class ResetPlayerRunnable implements Runnable {

    final PlayerActivity activity;

    ResetPlayerRunnable(PlayerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {

        if (null != activity.playButton) {
            
            activity.playButton.setImageResource(R.drawable.play_button);
            activity.seekBar.setProgress(0);
            activity.playedTimeText.setText("00:00");
        }
    }

}
