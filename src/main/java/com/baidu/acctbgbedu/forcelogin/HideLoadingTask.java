/*
 * Posted Runnable that hides the activity's loading view, skipping it when the view is absent.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.view.View;

class HideLoadingTask implements Runnable {
    final ForceLoginActivity activity;

    HideLoadingTask(ForceLoginActivity forceLoginActivity) {
        activity = forceLoginActivity;
    }

    @Override
    public void run() {
        if (activity.loadingView != null) {
            activity.loadingView.setVisibility(View.GONE);
        }
    }
}
