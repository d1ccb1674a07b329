/*
 * Shows the fragment's loading layout, which must already exist when this runs.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

class ShowViewRunnable implements Runnable {
    final MineFragment owner;

    ShowViewRunnable(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void run() {
        owner.loadingLayout.setVisibility(View.VISIBLE);
    }
}
