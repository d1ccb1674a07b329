/*
 * Wraps one view so that a later post can hide it on the UI thread.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

/**
 * Hides the given view when run. A null or unshown view is left alone.
 */
class HideShownViewRunnable implements Runnable {
    final PlayerActivity activity;
    final View view;

    HideShownViewRunnable(PlayerActivity playerActivity, View view) {
        this.activity = playerActivity;
        this.view = view;
    }

    @Override
    public void run() {
        // isShown is false when the view or any ancestor is not visible, so a view under a hidden
        // parent keeps its own visibility.
        if ((this.view != null && this.view.isShown())) {
            this.view.setVisibility(View.GONE);
        }
    }
}
