/*
 * Re-enables the view that MineClickListener disabled, once its one-second delay has passed.
 */
package com.baidu.acctbgbedu.main.widget;

import android.view.View;

/**
 * 重新启用控件的runnable
 * 
 */
class EnableViewRunnable implements Runnable {

    final MineClickListener owner;
    final View view;

    EnableViewRunnable(MineClickListener owner, View view) {
        this.owner = owner;
        this.view = view;
    }

    @Override
    public void run() {
        view.setEnabled(true);
    }

}
