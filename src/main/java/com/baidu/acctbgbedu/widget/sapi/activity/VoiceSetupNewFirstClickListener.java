/*
 * Dialog button handler for VoiceSetupNewActivity that closes the dialog and then calls the
 * activity's resetSignUp(); the activity stays open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupNewFirstClickListener implements View.OnClickListener {

    final VoiceSetupNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupNewFirstClickListener(VoiceSetupNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        activity.resetSignUp();
    }
}
