/*
 * Dialog button handler for VoiceSetupNewActivity that closes the dialog and calls
 * submitVoiceRegistration() again. This is the same call that is made after the last sample
 * uploads.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupNewRetryClickListener implements View.OnClickListener {

    final VoiceSetupNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupNewRetryClickListener(VoiceSetupNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.submitVoiceRegistration();
    }
}
