/*
 * Handles the voice login request for VoiceLoginNewActivity. The request is wrapped in a loading
 * dialog, and success shows a toast, resets the attempt count and finishes with RESULT_OK. Each
 * wrong voice answer adds one to the activity's attempt count.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.sapi2.callback.VoiceLoginCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceLoginResult;

class VoiceLoginNewCallbackHandler extends VoiceLoginCallback {
    final VoiceLoginNewActivity activity;

    VoiceLoginNewCallbackHandler(VoiceLoginNewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStart() {
        activity.showLoadingDialog();
    }

    @Override
    public void onFinish() {
        activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleVoiceLoginSuccess((VoiceLoginResult) sapiResult);
    }

    public void handleVoiceLoginSuccess(VoiceLoginResult sapiResult) {
        // Success resets the failure count.
        activity.attemptCount = 0;
        Toast.makeText(activity, R.string.sapi_voice_pwd_login_login_success, Toast.LENGTH_SHORT).show();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onPwdVerifyFailure(VoiceLoginResult sapiResult) {
        // The first two failures show a toast. The third and every later one opens the retry
        // dialog, until a success sets the count back to 0.
        activity.attemptCount++;
        if (activity.attemptCount < 3) {
            Toast.makeText(activity, R.string.sapi_voice_pwd_login_verify_failed, Toast.LENGTH_SHORT).show();
        } else {
            activity.showRetryDialog();
        }
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureToast((VoiceLoginResult) sapiResult);
    }

    public void showFailureToast(VoiceLoginResult response) {
        // Any other failure shows message and code as "msg(code)" and does not change the count.
        Toast.makeText(activity, String.format("%s(%d)", response.getResultMsg(), response.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }
}
