/*
 * Opens the check-in dialog from any FragmentActivity: it builds a SignDialogFragment, hands it
 * the result listener, the raw config string and a message, shows it under the tag "signdialog",
 * then records a pop-up statistics event.
 */
package com.baidu.acctbgbedu.signup.dialog;

import android.support.v4.app.FragmentActivity;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.signup.dialog.view.SignView;
import com.baidu.acctbgbedu.signup.dialog.view.fragment.SignDialogFragment;
import com.baidu.acctbgbedu.signup.dialog.view.listener.SignResultListener;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;

/**
 * des: 签到Dialog弹窗入口
 */
public final class SignDialogLauncher {
    public static final void show(FragmentActivity activity,
                                  SignResultListener callback,
                                  String config) {
        // The three-argument form forwards an empty message.
        SignDialogLauncher.show(activity, callback, config, "");
    }

    public static final void show(FragmentActivity activity,
                                  SignResultListener callback,
                                  String config,
                                  String message) {
        // A null activity means no dialog and no statistics event.
        if (activity == null) {
            return;
        }
        // Any throwable from building or showing the dialog is swallowed, and the statistics calls
        // after show are then skipped too.
        try {
            SignView dialog = new SignDialogFragment();
            dialog.setCallback(callback);
            dialog.parseConfig(config);
            dialog.showMessage(message);
            dialog.show(activity.getSupportFragmentManager(), "signdialog");
            StatTracker.trackEvent("CheckInPopView");
            StatisticsService.getInstance().sendEvent("check_in_pop_view", "act_id", 6065);

        } catch (Throwable ignore) {
        }
    }
}
