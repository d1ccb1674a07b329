/*
 * Only dismisses the given dialog. The guide activity it holds is left alone, so the screen stays
 * open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VoiceGuideDismissListener implements View.OnClickListener {
    final VoiceGuideActivity activity;

    final SapiAlertDialog dialog;

    VoiceGuideDismissListener(VoiceGuideActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
