/*
 * Hides the player's load view on click. The isShown check makes the click do nothing when the
 * view, or any of its ancestors, is already not visible.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * 单击后隐藏提示视图
 */
class HideViewClickListener implements View.OnClickListener {

    final MediaPlayerForVedioActivity activity;

    HideViewClickListener(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.playerLoadView.isShown()) {
            
            activity.playerLoadView.setVisibility(View.GONE);
        }
    }

}
