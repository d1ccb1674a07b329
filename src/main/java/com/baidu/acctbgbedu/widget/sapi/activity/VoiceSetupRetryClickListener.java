/*
 * Dialog button handler for VoiceSetupActivity that closes the dialog and then calls the
 * activity's reset(); the activity stays open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupRetryClickListener implements View.OnClickListener {

    final VoiceSetupActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupRetryClickListener(VoiceSetupActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.reset();
    }
}
