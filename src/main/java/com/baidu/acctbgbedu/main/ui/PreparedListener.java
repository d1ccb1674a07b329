/*
 * Runs when the player finishes asynchronous preparation. It hides the loading, back and play-hint
 * views, starts playback, and seeks to the start position if one was given. It then refreshes the
 * duration display and starts playRunnable on a new thread.
 */
package com.baidu.acctbgbedu.main.ui;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 播放前准备完成监听器
 * 进行从头播放或从指定位置播放的控制
 */
class PreparedListener implements MediaPlayer.OnPreparedListener {
    
    /**
     * 持有当前视频播放页面的引用
     */
    final MediaPlayerForVedioActivity activity;
    
    /**
     * 从指定位置播放
     */
    int seekPosition = 0;
    
    /**
     * 创建MediaPlayer播放前准备完成监听器
     * 传入当前视频播放页面引用，以控制播放过程
     * @param activity 当前视频播放页面引用
     * @param position 开始播放的位置
     */
    public PreparedListener(MediaPlayerForVedioActivity activity, int position) {
        this.activity = activity;
        this.seekPosition = position;
    }
    
    @Override
    public void onPrepared(MediaPlayer mp) {
        activity.released = true;
        //隐藏视频加载界面
        activity.loadingLayout.setVisibility(View.GONE);
        activity.backButton.setVisibility(View.GONE);
        //隐藏播放视频提示
        activity.videoPlayView.setVisibility(View.GONE);
        activity.backLayout.setVisibility(View.GONE);

        // From here on the controls count as hidden, so the next toggle shows them.
        activity.controlsShown = false;
        //播放控制
        if (activity.mediaPlayer != null) {

            // A start position of 0 or less plays from the beginning without seeking.
            activity.mediaPlayer.start();
            //播放位置控制
            if (seekPosition > 0) {
                //移动播放时间
                try {
                    // Waits 50 ms between start and seekTo. This blocks whichever thread the
                    // callback runs on for that time.
                    Thread.sleep(50);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                activity.mediaPlayer.seekTo(seekPosition);
            }
            
            //刷新视频总时长UI
            activity.updateDuration();
            new Thread(activity.playRunnable).start();
        }
        
    }
}
