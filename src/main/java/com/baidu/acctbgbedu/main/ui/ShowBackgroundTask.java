/*
 * Makes the empty view visible with the background_color resource as its background. Nothing
 * happens when emptyView is null.
 */
package com.baidu.acctbgbedu.main.ui;

import android.view.View;

import com.baidu.acctbgbedu.R;

class ShowBackgroundTask implements Runnable {
    final SecondActivity activity;

    ShowBackgroundTask(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.emptyView != null) {
            activity.emptyView.setVisibility(View.VISIBLE);
            activity.emptyView.setBackgroundColor(activity.getResources().getColor(R.color.background_color));
        }
    }
}
