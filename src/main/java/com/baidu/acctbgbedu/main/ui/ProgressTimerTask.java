/*
 * Runs on the Timer's background thread and hands an UpdateTaskRunnable to the main thread through
 * AppHelper.postToMain. The controls are hidden there, because views are changed on the main
 * thread.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.AppHelper;

import java.util.TimerTask;

/**
 * 定时任务
 * 到时后隐藏播放控制栏
 */
public class ProgressTimerTask extends TimerTask {

    /**
     * 持有当前视频播放界面的引用
     */
    final MediaPlayerForVedioActivity activity;

    // 构造方法，创建计时器任务的时候传入当前播放视频的页面
    public ProgressTimerTask(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    /**
     * 计时器定时任务实现
     * 利用工具把方法安插到主线程中执行
     */
    @Override
    public void run() {
        AppHelper.postToMain(new UpdateTaskRunnable(this));
    }
}
