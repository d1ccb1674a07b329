/*
 * Reports the result of a fill-user-profile request on a HomeActivity. A progress dialog is stored
 * in the activity's shared loginProgressDialog field and dismissed in onFinish. Success shows the
 * result message. Failure shows it and then reopens the profile flow. An expired session or an
 * onCompleteUser call shows the message with its code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.FillUserProfileCallback;
import com.baidu.sapi2.result.FillUserProfileResult;
import com.baidu.sapi2.result.SapiResult;

class BindAccountCallback extends FillUserProfileCallback {

    final HomeActivity activity;

    BindAccountCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loginProgressDialog = ProgressDialog.show(activity, null, "绑定中...", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        showProfileSuccessToast((FillUserProfileResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        handleProfileFailure((FillUserProfileResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoginProgress();
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        showProfileErrorToast((FillUserProfileResult) result);
    }

    @Override
    public void onCompleteUser(FillUserProfileResult result) {
        showProfileErrorToast(result);
    }

    /**
     * Of all the outcomes, only this one also calls openFillUserProfile, so each failure starts
     * that flow again after the toast is queued.
     */
    public void handleProfileFailure(FillUserProfileResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        activity.openFillUserProfile();
    }

    public void showProfileErrorToast(FillUserProfileResult result) {
        // Formats as message, then the code in parentheses: message "X" with code 3 becomes
        // "X(3)".
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    public void showProfileSuccessToast(FillUserProfileResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }
}
