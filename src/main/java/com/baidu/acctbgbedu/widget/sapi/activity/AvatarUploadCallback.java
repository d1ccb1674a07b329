/*
 * Reports the progress and outcome of an avatar upload for the crop screen. onStart stores a modal
 * progress dialog on the activity and onFinish dismisses it, while the result callbacks show
 * toasts. Only success sets RESULT_OK, records two statistics events and finishes the activity.
 * Expired-session and failure results leave the screen open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.sapi2.callback.SetPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPortraitResult;
import com.baidu.sapi2.utils.L;

class AvatarUploadCallback extends SetPortraitCallback {
    final AvatarUploadTask owner;

    AvatarUploadCallback(AvatarUploadTask owner) {
        this.owner = owner;
    }

    @Override
    public void onFinish() {
        try {
            // The null check covers onFinish arriving when onStart never created a dialog. Any
            // exception from dismissing is logged rather than thrown into the SDK callback.
            if (owner.activity.progressDialog != null) {
                owner.activity.progressDialog.dismiss();
            }
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public void onStart() {
        try {
            // A failure to show the dialog is only logged, so the upload continues without a
            // progress indicator.
            owner.activity.progressDialog = ProgressDialog.show(owner.activity, null, "头像上传中...", false);
        } catch (Throwable e) {
            L.e(e);
        }
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        handleBdussExpired((SetPortraitResult) result);
    }

    public void handleBdussExpired(SetPortraitResult result) {
        // Formats the message and code as "msg(code)". For example, message "x" with code 3 shows
        // "x(3)".
        Toast.makeText(owner.activity, String.format("%s(%d)", new Object[]{result.getResultMsg(), Integer.valueOf(result.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((SetPortraitResult) result);
    }

    public void handleSuccess(SetPortraitResult result) {
        Toast.makeText(owner.activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
        // The result is set before finish so that the caller receives RESULT_OK.
        owner.activity.setResult(Activity.RESULT_OK);
        StatTracker.trackEvent("ChangeAvatarSuccess");
        StatisticsService.getInstance().sendEvent("avatar_success", "act_id", Integer.valueOf(6069));
        owner.activity.finish();
    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((SetPortraitResult) result);
    }

    public void handleFailure(SetPortraitResult result) {
        Toast.makeText(owner.activity, String.format("%s(%d)", new Object[]{result.getResultMsg(), Integer.valueOf(result.getResultCode())}), Toast.LENGTH_SHORT).show();
    }
}
