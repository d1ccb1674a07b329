/*
 * Switches the player screen between a loading state and the playing state as the player reports
 * buffering start and buffering end.
 */
package com.baidu.acctbgbedu.main.ui;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 当前媒体信息监听器
 * 缓冲开始和结束时切换加载界面
 */
class MediaInfoListener implements MediaPlayer.OnInfoListener {
    
    final MediaPlayerForVedioActivity activity;

    MediaInfoListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onInfo(MediaPlayer mp, int what, int extra) {
        // 缓冲开始
        if (MediaPlayer.MEDIA_INFO_BUFFERING_START == what) {
            // showLoading runs only when the layout is not already visible, so repeated start
            // events do not show it again.
            if (activity.loadingLayout != null && !activity.loadingLayout.isShown()) {

                activity.showLoading();
            }
            if (activity.videoPlayView != null) {

                activity.videoPlayView.setVisibility(View.GONE);
            }
        }
        // 缓冲结束
        else if (MediaPlayer.MEDIA_INFO_BUFFERING_END == what) {

            if (activity.loadingLayout != null) {
                activity.loadingLayout.setVisibility(View.GONE);
            }
            if (activity.videoPlayView != null) {
                activity.showControls();
            }
        }
        // Returning false tells MediaPlayer this listener did not handle the info.
        return false;
    }
    
}
