/*
 * When run, sets the player's load view to GONE, but only if isShown reports it on screen.
 * Otherwise it does nothing.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 隐藏仍在显示的提示视图
 */
class HideViewRunnable implements Runnable {
      
   final MediaPlayerForVedioActivity activity;

    HideViewRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.playerLoadView.isShown()) {
            
            activity.playerLoadView.setVisibility(View.GONE);
        }
    }
    
}
