/*
 * Makes the offline red dot visible if it exists and is hidden. Unlike ClearOfflineDotRunnable, it
 * leaves the stored flag alone.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class ShowOfflineDotRunnable implements Runnable {
    final MineFragment owner;

    ShowOfflineDotRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        if (owner.offlineRedDotView != null && !owner.offlineRedDotView.isShown()) {
            owner.offlineRedDotView.setVisibility(View.VISIBLE);
        }
    }
}
