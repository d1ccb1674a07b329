/*
 * Acts on a voice-check result in the new voice-check activity once the user taps the result
 * dialog. A user who is logged in as the checked account either goes to auth verification or to
 * setting a voice code. Any other user goes to username login.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.result.VoiceCheckResult;

class VoiceCheckNewResultListener implements View.OnClickListener {

    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    final VoiceCheckResult result;

    
    VoiceCheckNewResultListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog, VoiceCheckResult result) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        // Both conditions must hold: the activity must be logged in, and the session uid must
        // equal the result's uid. Otherwise username login opens, prefilled with the DTO's
        // account, and its outcome comes back under request code 1001.
        if (this.activity.loggedIn && SapiAccountManager.getInstance().getSession("uid").equals(this.result.uid)) {
            if (this.result.needVerify) {
                Intent intent = new Intent(this.activity, AuthWidgetActivity.class);
                intent.putExtra("EXTRA_AUTH_TOKEN", this.result.authToken);
                // Verification goes through the auth widget with the result's auth token. The
                // activity stays open to receive request code 1002.
                this.activity.startActivityForResult(intent, 1002);
            } else {
                Intent intent = new Intent(this.activity, VoiceCodeSetActivity.class);
                // Without verification, the auth sid goes to the voice-code screen and this
                // activity finishes.
                intent.putExtra("extra_auth_sid", this.result.authSid);

                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else {
            Intent intent = new Intent(this.activity, LoginWithUsernameActivity.class);
            intent.putExtra("EXTRA_USERNAME", this.activity.voiceCheckDto.account);
            this.activity.startActivityForResult(intent, 1001);
        }
    }
}
