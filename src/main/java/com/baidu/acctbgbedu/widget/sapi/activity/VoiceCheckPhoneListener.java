/*
 * Handles choosing phone as the account type in the voice-check activity. The dialog is dismissed,
 * the activity's shared dto is set to PHONE in place, and the check is requested again with it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.dto.VoiceCheckDTO.AccountType;

class VoiceCheckPhoneListener implements View.OnClickListener {

    final VoiceCheckActivity activity;

    final SapiAlertDialog dialog;

    VoiceCheckPhoneListener(VoiceCheckActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        this.activity.dto.accountType = AccountType.PHONE;
        this.activity.requestVoiceCheck(this.activity.dto);
    }
}
