/*
 * Dialog button handler for VoiceSetupActivity that closes the dialog and calls register(). This
 * is the same call VoiceSetupRecognizerListener makes after the final sample uploads.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupNextClickListener implements View.OnClickListener {

    final VoiceSetupActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupNextClickListener(VoiceSetupActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.register();
    }
}
