/*
 * On completion, clears prepared and resets resumePosition to zero. It then shows the play icon
 * and the completion text, and leaves through exitWithTrialResult.
 */
package com.baidu.acctbgbedu.main.ui;

import android.media.MediaPlayer;

import com.baidu.acctbgbedu.R;

/**
 * 播放完成监听器
 */
class PlaybackCompletionListener implements android.media.MediaPlayer.OnCompletionListener {
    
    /**
     * 持有当前视频播放页面的引用
     */
    final MediaPlayerForVedioActivity activity;
    
    /**
     * 构造播放完成监听器，同时传入视频播放页面当前引用
     * @param activity 视频播放页面当前引用
     */
    PlaybackCompletionListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    /**
     * 播放结束后处理操作
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        activity.prepared = false;
        activity.resumePosition = 0;
        activity.wasPlayingBeforeStop = true;
        activity.playButton.setImageResource(R.drawable.play_button);
        if (activity.videoNameView != null) {
            activity.videoNameView.setText(R.string.video_play_complete);
        }
        activity.exitWithTrialResult();
    }
    
}
