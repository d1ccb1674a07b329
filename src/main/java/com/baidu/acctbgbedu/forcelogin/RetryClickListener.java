/*
 * Retry button handler; it only hides the loading panel.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.view.View;

class RetryClickListener implements View.OnClickListener {

    final ForceLoginActivity activity;

    RetryClickListener(ForceLoginActivity forceLoginActivity) {
        activity = forceLoginActivity;
    }

    @Override
    public void onClick(View v) {
        activity.hideLoading();
    }
}
