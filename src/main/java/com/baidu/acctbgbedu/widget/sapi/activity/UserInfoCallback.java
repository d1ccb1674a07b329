/*
 * Handles the result of fetching the current user's info on the recommend screen. Success with a
 * non-empty portrait URL stores the URL on the activity and triggers loadAvatarImage. An expired
 * session or a failure only shows a toast.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoCallback extends GetUserInfoCallback {
    final ImageRecommendActivity activity;

    UserInfoCallback(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        handleBdussExpired((GetUserInfoResult) result);
    }

    public void handleBdussExpired(GetUserInfoResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((GetUserInfoResult) result);
    }

    public void handleSuccess(GetUserInfoResult result) {
        // An empty or null portrait leaves portraitUrl unchanged and loads nothing, so the avatar
        // view keeps whatever it showed.
        if (!TextUtils.isEmpty(result.portrait)) {
            activity.portraitUrl = result.portrait;
            activity.loadAvatarImage();
        }
    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((GetUserInfoResult) result);
    }

    public void handleFailure(GetUserInfoResult result) {
        // The failure toast reads "msg(code)"; for example, message "x" with code 3 gives "x(3)".
        // The expired-session toast shows the message alone.
        Toast.makeText(activity, String.format("%s(%d)", new Object[]{result.getResultMsg(), Integer.valueOf(result.getResultCode())}), Toast.LENGTH_SHORT).show();
    }
}
