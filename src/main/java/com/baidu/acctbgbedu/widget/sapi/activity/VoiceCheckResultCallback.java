/*
 * Drives the voice-check activity from the account service's voice-check request. onStart and
 * onFinish show and hide the loading indicator. Success chooses the next step. An account-type
 * conflict opens the activity's confirm-account dialog, whose phone and username listeners set the
 * type and request the check again. An expired session, an incomplete user and a failure each
 * toast the message with the code. Every handler casts the SapiResult to VoiceCheckResult before
 * using it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceCheckResult;

class VoiceCheckResultCallback extends VoiceCheckCallback {

    final VoiceCheckActivity activity;

    VoiceCheckResultCallback(VoiceCheckActivity activity) {
        this.activity = activity;
    }


    public void handleVoiceCheckSuccess(VoiceCheckResult result) {
        // The uid is stored before branching so that later steps, such as the login listener, can
        // read it from the activity.
        this.activity.uid = result.uid;
        // signUp starts noise detection, whose result comes back through the activity's handler as
        // message 1001. Otherwise needsVerify decides between showing the result dialog and going
        // directly to the voice guide with the auth sid, which finishes this activity.
        if (result.signUp) {
            this.activity.startNoiseDetection();
        } else {
            if (this.activity.needsVerify) {
                this.activity.showCheckResult(result);
            } else {
                Intent intent = new Intent(this.activity, VoiceGuideActivity.class);
                intent.putExtra("EXTRA_AUTH_SID", result.authSid);
                this.activity.startActivity(intent);
                this.activity.finish();
            }
        }
    }



    public void showIncompleteUserMessage(VoiceCheckResult result) {
        Toast.makeText(
                this.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    public void showVoiceCheckMessage(VoiceCheckResult result) {
        Toast.makeText(
                this.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    public void showVoiceCheckFailure(VoiceCheckResult result) {
        Toast.makeText(
                this.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    @Override
    public void onAccountTypeConflict(VoiceCheckResult result) {
        this.activity.showConfirmAccountDialog();
    }



    @Override
    public void onBdussExpired(final SapiResult sapiResult) {
        this.showVoiceCheckMessage((VoiceCheckResult) sapiResult);
    }



    @Override
    public void onFailure(final SapiResult sapiResult) {
        this.showVoiceCheckFailure((VoiceCheckResult) sapiResult);
    }


    @Override
    public void onFinish() {
        this.activity.hideLoading();
    }


    @Override
    public void onIncompleteUser(final SapiResult sapiResult) {
        this.showIncompleteUserMessage((VoiceCheckResult) sapiResult);
    }


    @Override
    public void onStart() {
        this.activity.showLoading();
    }


    @Override
    public void onSuccess(final SapiResult sapiResult) {
        this.handleVoiceCheckSuccess((VoiceCheckResult) sapiResult);
    }


}
