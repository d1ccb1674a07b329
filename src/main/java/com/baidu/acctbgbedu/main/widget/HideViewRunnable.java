/*
 * Hides the fragment's loading layout, and does nothing while that layout is still null.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class HideViewRunnable implements Runnable {
    final MineFragment owner;

    HideViewRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.loadingLayout != null) {
            owner.loadingLayout.setVisibility(View.GONE);
        }
    }
}
