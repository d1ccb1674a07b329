/*
 * Closes the dialog and replaces the check screen with the voice login screen, passing the stored
 * uid and, when one is known, the voice code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceLoginClickListener implements View.OnClickListener {
    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceLoginClickListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent();
        // A negative voiceCode is treated as no code, so only the uid is sent. Zero or above is
        // also passed as extra_voice_code.
        if (activity.voiceCode < 0) {
            i.setClass(activity, VoiceLoginNewActivity.class);
            i.putExtra("extra_uid", activity.uid);
        } else {
            i.setClass(activity, VoiceLoginNewActivity.class);
            i.putExtra("extra_voice_code", activity.voiceCode);
            i.putExtra("extra_uid", activity.uid);
        }

        activity.startActivity(i);
        activity.finish();
    }
}
