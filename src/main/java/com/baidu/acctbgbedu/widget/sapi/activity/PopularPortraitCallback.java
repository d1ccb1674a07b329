/*
 * Handles the result of setting a chosen popular portrait as the user's avatar on the recommend
 * screen. Success marks avatarUploaded and sets RESULT_OK, but closes the screen only when
 * finishAfterUpload was set beforehand, as the recommend dialog's confirm path does. Failure shows
 * the server message and changes no activity state.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.callback.SetPopularPortraitCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.SetPopularPortraitResult;

class PopularPortraitCallback extends SetPopularPortraitCallback {
    final ImageRecommendActivity activity;

    PopularPortraitCallback(ImageRecommendActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onFinish() {
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleSuccess((SetPopularPortraitResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        handleFailure((SetPopularPortraitResult) result);
    }

    public void handleSuccess(SetPopularPortraitResult result) {
        Toast.makeText(activity, R.string.sapi_user_profile_upload_success, Toast.LENGTH_LONG).show();
        // avatarUploaded is recorded before the optional finish, so the activity's state reflects
        // the upload even when the screen stays open.
        activity.avatarUploaded = true;
        activity.setResult(Activity.RESULT_OK);
        if (activity.finishAfterUpload) {
            activity.finish();
        }
    }

    public void handleFailure(SetPopularPortraitResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_LONG).show();
    }
}
