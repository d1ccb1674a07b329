package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

/**
 * Closes the dialog and finishes with RESULT_OK, the same result a successful login returns.
 */
class VoiceLoginConfirmListener implements View.OnClickListener {
    final VoiceLoginActivity activity;

    final SapiAlertDialog dialog;

    VoiceLoginConfirmListener(VoiceLoginActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
