/*
 * Handles the user-info request started from the profile session listener, and reaches the
 * activity through that listener. onStart shows a modal "fetching user info" progress dialog and
 * stores it on the activity. onFinish asks the activity to dismiss it. On success the result
 * decides whether to open the fill-username screen. An expired session and a failure each raise a
 * toast, and only the failure toast adds the code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UsernameInfoCallback extends GetUserInfoCallback {

    final UserProfileSessionClickListener loader;

    UsernameInfoCallback(UserProfileSessionClickListener loader) {
        this.loader = loader;
    }

    public void showResultMessage(GetUserInfoResult result) {
        Toast.makeText(this.loader.activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }


    public void navigateIfNoUsername(GetUserInfoResult result) {
        // Only an empty or null username opens the fill-username screen. Otherwise a toast tells
        // the user that a username already exists.
        if (TextUtils.isEmpty(result.username)) {
            this.loader.activity.startActivity(new Intent(this.loader.activity, FillUnameActivity.class));
        } else {
            Toast.makeText(this.loader.activity, "该用户已有用户名", Toast.LENGTH_SHORT).show();
        }
    }


    public void showFailureMessage(GetUserInfoResult result) {
        Toast.makeText(
                this.loader.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    @Override
    public void onBdussExpired(final SapiResult sapiResult) {
        this.showResultMessage((GetUserInfoResult) sapiResult);
    }



    @Override
    public void onFailure(final SapiResult sapiResult) {
        this.showFailureMessage((GetUserInfoResult) sapiResult);
    }


    @Override
    public void onFinish() {
        this.loader.activity.dismissProgress();
    }


    @Override
    public void onStart() {
        // No dialog is shown while the activity is finishing, so none gets attached to a closing
        // window. onFinish still calls dismissProgress, so that path also runs when no dialog was
        // shown.
        if (!this.loader.activity.isFinishing()) {
            this.loader.activity.progressDialog = ProgressDialog.show(
                    this.loader.activity,
                    null,
                    "用户信息获取中...",
                    false
            );
        }
    }


    @Override
    public void onSuccess(final SapiResult sapiResult) {
        this.navigateIfNoUsername((GetUserInfoResult) sapiResult);
    }
}
