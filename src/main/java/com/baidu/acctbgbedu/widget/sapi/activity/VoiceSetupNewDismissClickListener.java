/*
 * Dialog button handler for VoiceSetupNewActivity that only closes the dialog. Recording progress
 * such as countIndex stays as it was, and the activity remains open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupNewDismissClickListener implements View.OnClickListener {

    final VoiceSetupNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupNewDismissClickListener(VoiceSetupNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
    }
}
