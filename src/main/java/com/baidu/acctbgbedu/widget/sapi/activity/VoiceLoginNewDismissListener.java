/*
 * Only dismisses the given dialog. The new voice login activity stays open and nothing else
 * changes.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceLoginNewDismissListener implements View.OnClickListener {
    final VoiceLoginNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceLoginNewDismissListener(VoiceLoginNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
