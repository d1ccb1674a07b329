/*
 * Toggles the playback controls on tap, but only once the video is loaded or cached. Before that,
 * taps are ignored.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 播放视频页面UI元素单击监听事件
 */
class ControlToggleClickListener implements View.OnClickListener {

    /**
     * 持有当前视频播放页面的引用
     */
    final MediaPlayerForVedioActivity activity;

    /**
     * 创建播放视频页面UI元素单击监听器，同时传入视频播放页面当前引用
     *
     * @param activity 视频播放页面当前引用
     */
    ControlToggleClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    /**
     * 单击事件操作处理
     */
    @Override
    public void onClick(View v) {
        //只要缓存已启用，就无需判断加载状态。只有不缓存启用播放的情况下，才需判断加载状态
        if (activity.activityPaused || activity.cacheEnabled) {
            // The first tap that qualifies only sets firstTouch and changes nothing on screen.
            // Each later tap flips the controls between shown and hidden, according to
            // controlsShown.
            if (!activity.firstTouch) {

                activity.firstTouch = true;
            } else {

                if (activity.controlsShown) {
                    activity.hideControls();
                } else {
                    activity.showControls();
                }
            }
        }
    }

}
