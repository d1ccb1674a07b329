/*
 * Handles the login button of a voice-check alert. It dismisses the dialog and moves the user to
 * voice login for the checked account.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceCheckLoginListener implements View.OnClickListener {

    final VoiceCheckActivity activity;

    final SapiAlertDialog dialog;


    VoiceCheckLoginListener(VoiceCheckActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        Intent intent = new Intent(this.activity, VoiceLoginActivity.class);
        // The uid comes from the activity field that the voice-check success callback sets. The
        // check activity then finishes, so going back does not return to it.
        intent.putExtra("EXTRA_UID", this.activity.uid);
        this.activity.startActivity(intent);
        this.activity.finish();
    }
}
