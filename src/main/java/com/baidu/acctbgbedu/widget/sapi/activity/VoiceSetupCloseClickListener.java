/*
 * Dialog button handler for VoiceSetupActivity that dismisses the dialog and then finishes the
 * activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceSetupCloseClickListener implements View.OnClickListener {

    final VoiceSetupActivity activity;

    final SapiAlertDialog dialog;

    VoiceSetupCloseClickListener(VoiceSetupActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // There is no setResult call here, so the caller gets whatever result was set earlier,
        // which is RESULT_CANCELED by default.
        activity.finish();
    }
}
