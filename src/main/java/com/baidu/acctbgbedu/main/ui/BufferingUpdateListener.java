/*
 * Reacts to buffering progress reports from the player. It sets the activity's loaded flag and
 * shows the play view the first time that happens.
 */
package com.baidu.acctbgbedu.main.ui;

import android.media.MediaPlayer;
import android.view.View;

/**
 * 缓冲进度更新监听器
 */
class BufferingUpdateListener implements MediaPlayer.OnBufferingUpdateListener {

    /**
     * 持有当前视频播放界面的引用
     */
    final MediaPlayerForVedioActivity activity;

    /**
     * 创建此缓冲进度监听器，同时传入当前视频播放界面的引用
     *
     * @param activity 当前视频播放界面的引用
     */
    BufferingUpdateListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    /**
     * 缓冲进度更新时处理
     */
    @Override
    public void onBufferingUpdate(MediaPlayer arg0, int percent) {

        // 首次进入播放状态或当前缓冲达到100%时，标记为已加载
        if ((!activity.activityPaused && null != activity.mediaPlayer && activity.mediaPlayer.isPlaying())
                || 100 == percent) {

            // The condition above requires activityPaused to be false. Once it is set here, the
            // playing branch stops matching, and only a 100 percent report can reach this block
            // again.
            activity.activityPaused = true;
            // 显示视频播放过程中的一些事件操作UI
            if (!activity.prepared) {
                // Guarded by prepared, so the view is made visible only on the first pass.
                activity.videoPlayView.setVisibility(View.VISIBLE);
                activity.prepared = true;
            }
        }
    }
}
