/*
 * Reports an OAuth request on a HomeActivity. onStart stores an indeterminate progress dialog in
 * the activity's shared loginProgressDialog field, onFinish asks the activity to dismiss it, and
 * in between the success or failure is toasted.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.OAuthResult;
import com.baidu.sapi2.result.SapiResult;

class OAuthCallback implements SapiCallback {

    final HomeActivity activity;

    OAuthCallback(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.loginProgressDialog = ProgressDialog.show(activity, null, "授权中...", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        // The casts require the SDK to pass an OAuthResult; any other SapiResult subclass throws
        // ClassCastException.
        showOAuthSuccess((OAuthResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        showOAuthFailure((OAuthResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoginProgress();
    }

    public void showOAuthSuccess(OAuthResult result) {
        Toast.makeText(activity, result.getResultMsg(), Toast.LENGTH_SHORT).show();
    }

    public void showOAuthFailure(OAuthResult result) {
        // Failure appends the code, so message "X" with code 4 gives "X(4)"; success shows the
        // message alone.
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }
}
