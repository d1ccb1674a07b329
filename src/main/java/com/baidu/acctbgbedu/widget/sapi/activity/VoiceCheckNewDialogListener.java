/*
 * Dismisses an alert from the new voice-check activity by passing both the activity and the dialog
 * to DialogUtils. Unlike the close listeners, it leaves the activity running.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceCheckNewDialogListener implements View.OnClickListener {

    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceCheckNewDialogListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(this.activity, this.dialog);
    }
}
