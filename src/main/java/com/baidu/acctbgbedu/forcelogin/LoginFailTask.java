/*
 * Posted Runnable for a failed login: it shows the failure toast and hides the cloud view if it
 * still exists.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.view.View;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.ToastUtils;

class LoginFailTask implements Runnable {

    final ForceLoginActivity activity;

    LoginFailTask(ForceLoginActivity forceLoginActivity) {
        activity = forceLoginActivity;
    }

    @Override
    public void run() {
        String text = activity.getResources().getString(R.string.login_fail_hint);
        ToastUtils.makeWrongToast(
                activity.activity, text).show();
        if (activity.cloudView != null) {
            activity.cloudView.setVisibility(View.GONE);
        }
    }
}
