/*
 * Closes the given alert dialog and then finishes the check activity, so a single tap both removes
 * the dialog and leaves the screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class DismissAndFinishListener implements View.OnClickListener {
    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    DismissAndFinishListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        activity.finish();
    }
}
