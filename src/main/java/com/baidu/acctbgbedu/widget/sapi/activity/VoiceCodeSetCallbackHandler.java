/*
 * Handles the result of saving the chosen voice code. On success it shows a toast and closes the
 * code-set activity, opening the voice setup screen first unless the activity is independent. A
 * failure or an expired session only shows a toast and leaves the activity open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.callback.VoiceCodeSetCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceCodeSetResult;

class VoiceCodeSetCallbackHandler extends VoiceCodeSetCallback {
    final VoiceCodeSetClickListener owner;

    VoiceCodeSetCallbackHandler(VoiceCodeSetClickListener owner) {
        super();
        this.owner = owner;
    }

    @Override
    public void onStart() {
        //nop
    }

    @Override
    public void onFinish() {
        //nop
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleVoiceCodeSetSuccess((VoiceCodeSetResult) sapiResult);
    }

    public void handleVoiceCodeSetSuccess(VoiceCodeSetResult result) {
        // Message and code are joined with no separator, so "ok" with code 0 shows "ok0".
        Toast.makeText(owner.activity, result.getResultMsg() + result.getResultCode(), Toast.LENGTH_LONG).show();
        if (!owner.activity.independent) {
            Intent setupActivity = new Intent(owner.activity, VoiceSetupNewActivity.class);
            // The auth sid is taken from the intent that opened the code-set activity, and the
            // picked digit index becomes the voice number.
            setupActivity.putExtra("extra_auth_sid", owner.activity.getIntent().getStringExtra("extra_auth_sid"));
            setupActivity.putExtra("extra_voice_num", owner.activity.pendingIndex);
            owner.activity.startActivity(setupActivity);
        }

        // The activity finishes in both cases, after the setup screen has been started when that
        // applies.
        owner.activity.finish();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        showBdussExpiredToast((VoiceCodeSetResult) sapiResult);
    }

    public void showBdussExpiredToast(VoiceCodeSetResult result) {
        Toast.makeText(owner.activity, result.getResultMsg() + result.getResultCode(), Toast.LENGTH_LONG).show();
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureToast((VoiceCodeSetResult) sapiResult);
    }

    public void showFailureToast(VoiceCodeSetResult result) {
        Toast.makeText(owner.activity, result.getResultMsg() + result.getResultCode(), Toast.LENGTH_LONG).show();
    }
}
