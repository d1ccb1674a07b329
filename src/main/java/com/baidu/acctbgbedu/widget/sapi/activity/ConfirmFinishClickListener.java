/*
 * Click handler for a dialog button in VoiceLoginNewActivity: closes the dialog, reports RESULT_OK
 * to the caller and finishes the activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class ConfirmFinishClickListener implements View.OnClickListener {

    final VoiceLoginNewActivity activity;

    final SapiAlertDialog dialog;

    ConfirmFinishClickListener(VoiceLoginNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        dialog.dismiss();
        // The result is set before finish() so that the calling activity receives RESULT_OK.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }
}
