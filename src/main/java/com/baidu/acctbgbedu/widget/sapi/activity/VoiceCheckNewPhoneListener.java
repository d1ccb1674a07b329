/*
 * Handles choosing phone as the account type in the new voice-check flow. The dialog is dismissed,
 * the activity's shared voiceCheckDto is changed in place to PHONE, and the same DTO is passed
 * back to startVoiceCheck.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;
import com.baidu.sapi2.dto.VoiceCheckDTO.AccountType;

class VoiceCheckNewPhoneListener implements View.OnClickListener {

    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    VoiceCheckNewPhoneListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }


    @Override
    public void onClick(View v) {
        this.dialog.dismiss();

        this.activity.voiceCheckDto.accountType = AccountType.PHONE;
        this.activity.startVoiceCheck(this.activity.voiceCheckDto);
    }
}
