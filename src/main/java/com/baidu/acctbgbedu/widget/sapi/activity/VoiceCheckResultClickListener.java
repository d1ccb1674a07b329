/*
 * Acts on a voice-check result in the voice-check activity once the user taps the result dialog. A
 * user who is logged in as the checked account either goes to auth verification or to the voice
 * guide. Any other user goes to username login prefilled with the dto's account.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.result.VoiceCheckResult;

class VoiceCheckResultClickListener implements View.OnClickListener {

    final VoiceCheckActivity activity;

    final SapiAlertDialog dialog;

    final VoiceCheckResult result;

    VoiceCheckResultClickListener(VoiceCheckActivity activity, SapiAlertDialog dialog, VoiceCheckResult result) {
        this.activity = activity;
        this.dialog = dialog;
        this.result = result;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        // Both conditions must hold: the activity's isLoggedIn must be true, and the session uid
        // must equal the result's uid. Otherwise username login opens, and its outcome returns
        // under request code 1001.
        if (this.activity.isLoggedIn && SapiAccountManager.getInstance().getSession("uid").equals(this.result.uid)) {
            if (this.result.needVerify) {
                Intent intent = new Intent(this.activity, AuthWidgetActivity.class);
                intent.putExtra("EXTRA_AUTH_TOKEN", this.result.authToken);
                // The auth widget receives the result's auth token. The activity stays open to
                // receive request code 1002.
                this.activity.startActivityForResult(intent, 1002);
            } else {
                Intent intent = new Intent(this.activity, VoiceGuideActivity.class);
                // Without verification, the auth sid goes to the voice guide and the check
                // activity finishes.
                intent.putExtra("EXTRA_AUTH_SID", this.result.authSid);

                this.activity.startActivity(intent);
                this.activity.finish();
            }
        } else {
            Intent intent = new Intent(this.activity, LoginWithUsernameActivity.class);
            intent.putExtra("EXTRA_USERNAME", this.activity.dto.account);
            this.activity.startActivityForResult(intent, 1001);
        }
    }
}
