/*
 * Sets exitRequested before exiting. VideoPlayerHandler checks this flag to suppress its error
 * toast during the exit.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 退出单击监听器
 * 标记退出请求并退出播放页面
 */
class RetryClickListener implements View.OnClickListener {
    
    final MediaPlayerForVedioActivity activity;
    
    RetryClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void onClick(View v) {
        activity.exitRequested = true;
        activity.exitWithTrialResult();
    }

}
