/*
 * Switches the player between playing and paused and changes the button icon to match.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;

/**
 * 播放/暂停控制监听器
 */
class PlayPauseClickListener implements View.OnClickListener {
    
    /**
     * 持有当前视频播放页面的引用
     */
    final MediaPlayerForVedioActivity activity;
    
    /**
     * 构造播放暂停控制监听器
     * 将播放视频页面的引用传入
     * @param activity 视频播放页面当前引用
     */
    PlayPauseClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 播放/暂停控制处理
     */
    @Override
    public void onClick(View v) {
        if (activity.mediaPlayer.isPlaying()) {
            activity.playButton.setImageResource(R.drawable.play_button);
            activity.mediaPlayer.pause();
            // Records the position at the moment of pausing in resumePosition, which
            // SaveProgressRunnable writes to play history.
            activity.resumePosition = activity.mediaPlayer.getCurrentPosition();
        } else {
            // When the player is not marked prepared, runs playRunnable on a new thread before
            // starting. Setting prepared first means repeated clicks do not start more threads.
            if (!activity.prepared) {
                activity.prepared = true;
                activity.videoNameView.setText(activity.videoName);
                new Thread(activity.playRunnable).start();
            }
            activity.mediaPlayer.start();
            activity.playButton.setImageResource(R.drawable.pause_button);
        }
    }
    
}
