/*
 * Main-thread step posted by ProgressTimerTask. It hides the controls of the activity that task
 * holds.
 */
package com.baidu.acctbgbedu.main.ui;

/**
 * 计时器到时后在主线程执行的操作
 * 隐藏播放控制栏
 */
class UpdateTaskRunnable implements Runnable {
    
    final ProgressTimerTask timerTask;
    
    UpdateTaskRunnable(ProgressTimerTask timerTask) {
        this.timerTask = timerTask;
    }
    
    @Override
    public void run() {
        timerTask.activity.hideControls();
    }
    
}
