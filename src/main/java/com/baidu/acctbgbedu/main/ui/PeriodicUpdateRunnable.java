/*
 * Each run sends message 5, which refreshes the battery icon, clock, elapsed time and seek bar. It
 * then posts activity.playRunnable to run again after 1000 ms.
 */
package com.baidu.acctbgbedu.main.ui;

/**
 * 周期性更新任务
 * 每秒发送一次界面信息更新消息
 */
class PeriodicUpdateRunnable implements Runnable {
    final MediaPlayerForVedioActivity activity;
    
    PeriodicUpdateRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        activity.handler.sendEmptyMessage(5);
        activity.handler.postDelayed(activity.playRunnable, 1000);
    }
    
}
