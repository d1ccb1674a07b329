/*
 * Dialog button handler for VoiceSetupActivity that only dismisses the dialog; the activity keeps
 * running with its setup state untouched.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupDismissClickListener implements View.OnClickListener {

    final VoiceSetupActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupDismissClickListener(VoiceSetupActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
