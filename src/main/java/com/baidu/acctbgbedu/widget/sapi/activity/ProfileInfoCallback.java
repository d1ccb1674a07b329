/*
 * Handles the profile activity's user-info request. A successful result that has a portrait stores
 * the portrait URL on the activity and asks it to reload the user info. An expired session toasts
 * only the message, while a failure toasts the message and the code. Start and finish do nothing,
 * so no loading indicator is tied to this request.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class ProfileInfoCallback extends GetUserInfoCallback {

    final UserProfileActivity activity;

    ProfileInfoCallback(UserProfileActivity activity) {
        this.activity = activity;
    }


    public void applyPortrait(GetUserInfoResult result) {
        // An empty or null portrait leaves the stored image URL untouched and skips the reload, so
        // a result without a portrait never clears the picture.
        if (!TextUtils.isEmpty(result.portrait)) {
            this.activity.imageUrl = result.portrait;
            this.activity.loadUserInfo();
        }
    }


    public void showProfileMessage(GetUserInfoResult result) {
        Toast.makeText(this.activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }


    public void showProfileFailure(GetUserInfoResult result) {
        Toast.makeText(
                this.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    @Override
    public void onBdussExpired(final SapiResult sapiResult) {
        this.showProfileMessage((GetUserInfoResult) sapiResult);
    }


    @Override
    public void onFailure(final SapiResult sapiResult) {
        this.showProfileFailure((GetUserInfoResult) sapiResult);
    }


    @Override
    public void onFinish() {
        // Do nothing
    }


    @Override
    public void onStart() {
        // Do nothing
    }


    @Override
    public void onSuccess(final SapiResult sapiResult) {
        this.applyPortrait((GetUserInfoResult) sapiResult);
    }



}
