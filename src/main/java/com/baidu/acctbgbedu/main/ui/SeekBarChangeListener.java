/*
 * Shows the time the thumb points to while the seek bar moves. The auto-hide timer is stopped
 * while the user drags. On release, the timer is started again and the player seeks to the chosen
 * time.
 */
package com.baidu.acctbgbedu.main.ui;

import android.text.TextUtils;
import android.widget.SeekBar;

/**
 * SeekBar改变监听器
 * 控制播放进度的跳转
 */
class SeekBarChangeListener implements SeekBar.OnSeekBarChangeListener {
    final MediaPlayerForVedioActivity activity;
    
    SeekBarChangeListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        
        if (seekBar == null) {
            return;
        }

        // Reads activity.seekBar, not the seekBar argument. A max of zero skips the update, which
        // avoids dividing by zero.
        int maxValue = activity.seekBar.getMax();
        if (maxValue > 0 && activity.mediaPlayer != null) {
            int total = activity.mediaPlayer.getDuration();
            // Uses long arithmetic so the product cannot overflow int. Example: progress 250 of
            // max 1000 on a 600000 ms video gives 150000 ms.
            int currentPos = (int) ((long) activity.seekBar.getProgress() * total / maxValue);
            String timeStr = activity.formatTime(currentPos);
            if (!TextUtils.isEmpty(timeStr)) {

                activity.playTimeView.setText(timeStr);
            }
        }
    }
    
    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {

        if (seekBar == null) {
            return;
        }

        activity.cancelHideTimer();
    }
    
    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        
        if (seekBar == null || activity.mediaPlayer == null) {
            return;
        }

        // Cancelling and then scheduling restarts the hide countdown from the moment of release.
        activity.cancelHideTimer();
        activity.scheduleHideTimer();
        int maxValue = activity.seekBar.getMax();
        int progress = 0;
        if (maxValue > 0) {

            int total = activity.mediaPlayer.getDuration();
            progress = (int) ((long) activity.seekBar.getProgress() * total / maxValue);
            activity.mediaPlayer.seekTo(progress);
        }
    }
}
