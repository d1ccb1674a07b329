/*
 * Handles the voice check response for the check activity. A loading dialog is shown and hidden
 * around the request. On success it stores the uid and picks the next screen from the signUp flag
 * and the activity's reset flags. Failure, an expired session and an incomplete user each show a
 * toast of the message and code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.VoiceCheckCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceCheckResult;

class VoiceCheckCallbackHandler extends VoiceCheckCallback {
    final VoiceCheckNewActivity activity;

    VoiceCheckCallbackHandler(VoiceCheckNewActivity activity) {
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
    public void onAccountTypeConflict(VoiceCheckResult response) {
        activity.showConfirmAccountDialog();
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleVoiceCheckSuccess((VoiceCheckResult) sapiResult);
    }

    public void handleVoiceCheckSuccess(VoiceCheckResult response) {
        // The uid is stored before any branch, so later steps such as the voice login dialog can
        // read it from the activity.
        activity.uid = response.uid;
        // With signUp set, voiceCode is saved and the flags are checked in order: resetVoiceCode
        // first, then resetVoice, and otherwise noise detection starts.
        if (response.signUp) {
            activity.voiceCode = response.voiceCode;
            if (activity.resetVoiceCode) {
                Intent voiceCodeSetActivityIntent = new Intent(activity, VoiceCodeSetActivity.class);
                // Only this launch passes extra_independent. The other launch of the code-set
                // screen, near the end of this method, does not.
                voiceCodeSetActivityIntent.putExtra("extra_independent", true);
                voiceCodeSetActivityIntent.putExtra("extra_auth_sid", response.authSid);
                activity.startActivity(voiceCodeSetActivityIntent);
                activity.finish();
            } else if (activity.resetVoice) {
                // A voice reset goes on only when someone is logged in and the session uid equals
                // the returned uid. Otherwise username login opens with the checked account as
                // EXTRA_USERNAME, under request 1001.
                if (activity.loggedIn && SapiAccountManager.getInstance().getSession("uid").equals(response.uid)) {
                    // When needVerify is set, the auth widget opens first with the auth token,
                    // under request 1003. Otherwise the setup screen opens with the auth sid and
                    // voice code, and this activity finishes.
                    if (response.needVerify) {
                        Intent ppServiceIntent = new Intent(activity, AuthWidgetActivity.class);
                        ppServiceIntent.putExtra("EXTRA_AUTH_TOKEN", response.authToken);
                        activity.startActivityForResult(ppServiceIntent, 1003);
                    } else {
                        Intent intent = new Intent(activity, VoiceSetupNewActivity.class);
                        intent.putExtra("extra_auth_sid", response.authSid);
                        intent.putExtra("extra_voice_num", response.voiceCode);
                        activity.startActivity(intent);
                        activity.finish();
                    }
                } else {
                    Intent i = new Intent(activity, LoginWithUsernameActivity.class);
                    i.putExtra("EXTRA_USERNAME", activity.voiceCheckDto.account);
                    activity.startActivityForResult(i, 1001);
                }
            } else {
                activity.startNoiseDetection();
            }
        } else {
            // Without signUp, a first-time user gets the guide dialog built from the response, and
            // anyone else goes straight to choosing a voice code.
            if (activity.firstTime) {
                activity.showVoicePwdGuideDialog(response);
            } else {
                Intent voiceCodeSetActivityIntent = new Intent(activity, VoiceCodeSetActivity.class);
                voiceCodeSetActivityIntent.putExtra("extra_auth_sid", response.authSid);
                activity.startActivity(voiceCodeSetActivityIntent);
                activity.finish();
            }
        }
    }

    @Override
    public void onIncompleteUser(SapiResult sapiResult) {
        showIncompleteUserToast((VoiceCheckResult) sapiResult);
    }

    public void showIncompleteUserToast(VoiceCheckResult response) {
        // Message and code are shown together, so "failed" with code 12 reads "failed(12)".
        Toast.makeText(activity, String.format("%s(%d)", response.getResultMsg(), response.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        showBdussExpiredToast((VoiceCheckResult) sapiResult);
    }

    public void showBdussExpiredToast(VoiceCheckResult response) {
        Toast.makeText(activity, String.format("%s(%d)", response.getResultMsg(), response.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureToast((VoiceCheckResult) sapiResult);
    }

    public void showFailureToast(VoiceCheckResult response) {
        Toast.makeText(activity, String.format("%s(%d)", response.getResultMsg(), response.getResultCode()),
                Toast.LENGTH_SHORT).show();
    }
}
