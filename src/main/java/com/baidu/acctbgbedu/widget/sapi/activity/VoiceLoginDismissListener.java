/*
 * Only dismisses the given dialog, leaving the login activity open and its result unchanged.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceLoginDismissListener implements View.OnClickListener {
    final VoiceLoginActivity activity;

    final SapiAlertDialog dialog;

    VoiceLoginDismissListener(VoiceLoginActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
