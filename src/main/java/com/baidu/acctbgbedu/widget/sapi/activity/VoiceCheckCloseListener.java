/*
 * Handles the close button of a voice-check alert. It dismisses the dialog before finishing the
 * voice-check activity, which ends the flow with nothing left on screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceCheckCloseListener implements View.OnClickListener {

    final VoiceCheckActivity activity;

    final SapiAlertDialog dialog;

    VoiceCheckCloseListener(VoiceCheckActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
        this.activity.finish();
    }
}
