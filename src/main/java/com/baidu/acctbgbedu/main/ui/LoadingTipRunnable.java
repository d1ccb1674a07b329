/*
 * When run, replaces the loading text with the hard-loading tip. It does this only if the loading
 * layout exists and is still on screen; once loading has finished, the text is left as it is.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.R;

/**
 * 缓冲提示器。加载界面仍在显示时更新加载提示文字
 */
class LoadingTipRunnable implements Runnable {
    
    final MediaPlayerForVedioActivity activity;
    
    LoadingTipRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public void run() {
        
        if (activity.loadingLayout != null && activity.loadingLayout.isShown()) {
            activity.loadingText.setText(R.string.hard_loading_text_tip);
        }
    }
    
}
