/*
 * Reports a relogin request on a HomeActivity. onStart stores an indeterminate progress dialog in
 * the activity's shared loginProgressDialog field, and onFinish asks the activity to dismiss it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.ReloginResult;
import com.baidu.sapi2.result.SapiResult;

class ReloginCallback implements SapiCallback {

    final HomeActivity activity;

    ReloginCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loginProgressDialog = ProgressDialog.show(activity, null, "重新登录中...", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        // The cast requires a ReloginResult; any other SapiResult subclass throws
        // ClassCastException.
        handleReloginSuccess((ReloginResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        showReloginFailure((ReloginResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoginProgress();
    }

    /**
     * Success both toasts the result message and switches the activity to its logged-in view;
     * failure only toasts.
     */
    public void handleReloginSuccess(ReloginResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        activity.showLoggedInState();
    }

    public void showReloginFailure(ReloginResult result) {
        // Shows the message and code together: "X" with code 2 becomes "X(2)".
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }
}
