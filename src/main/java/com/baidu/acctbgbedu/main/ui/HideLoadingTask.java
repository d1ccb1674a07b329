/*
 * Hides SecondActivity's loading UI by passing all of its progress and content views to the shared
 * LoadingViewHelper in one call.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.h5interface.bridge2.LoadingViewHelper;

class HideLoadingTask implements Runnable {
    final SecondActivity activity;

    HideLoadingTask(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // The arguments follow the helper's parameter order, so keep the two in step if either
        // changes.
        LoadingViewHelper.getInstance().hideProgressViews(activity.loadingProgress, activity.loadingLayout,
                activity.progressLayout, activity.loadingIcon, activity.showContentView,
                activity.valueContentView, activity.timeProgressBar);
    }
}
