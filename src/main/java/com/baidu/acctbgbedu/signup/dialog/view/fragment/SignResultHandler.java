/*
 * Receives the presenter's callbacks for one submit tap and relays them to the dialog's result
 * listener on the main thread, re-enabling the submit button after a result. Success also
 * dismisses the dialog and records two statistics events.
 */
package com.baidu.acctbgbedu.signup.dialog.view.fragment;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultAdapter;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

class SignResultHandler extends SignResultAdapter {

    final OnCheckInClickListener clickListener;

    SignResultHandler(OnCheckInClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onStart() {
        // onStart is passed on directly on the calling thread, without posting.
        if (clickListener.fragment.resultListener != null) {
            clickListener.fragment.resultListener.onStart();
        }
    }

    @Override
    public void onSuccess(Object... msg) {
        // Dismissal comes first; success reaches the listener later through the main-thread queue.
        clickListener.fragment.dismissSafely();
        if (clickListener.fragment.resultListener != null) {
            AppHelper.postToMain(new ShowSuccessRunnable(this));
        }
        clickListener.fragment.setSubmitEnabled(true);
        StatTracker.trackEvent("CheckInSuccess");
        StatisticsService.getInstance().sendEvent("check_in_success", "act_id", 6064);
    }

    @Override
    public void onAntiSpam(Object... msg) {
        // Relayed like a failure, so the caller can close its waiting dialog.
        clickListener.fragment.setSubmitEnabled(true);
        if (clickListener.fragment.resultListener != null) {
            AppHelper.postToMain(new ShowAntiSpamRunnable(this, msg));
        }
    }

    @Override
    public void onFailure(Object... msg) {
        // Re-enabled so the user can retry after a failure.
        clickListener.fragment.setSubmitEnabled(true);
        if (clickListener.fragment.resultListener != null) {
            AppHelper.postToMain(new ShowFailureRunnable(this, msg));
        }
    }
}
