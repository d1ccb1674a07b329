/*
 * Dismisses the permission prompt dialog through DialogUtils, then asks the system for audio
 * recording permission.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class RecordPermissionClickListener implements View.OnClickListener {
    final VoiceCheckNewActivity activity;

    final SapiAlertDialog dialog;

    final int requestCode;

    RecordPermissionClickListener(VoiceCheckNewActivity activity, SapiAlertDialog dialog, int requestCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    /**
     * Runtime permission requests start at API 23. The answer comes back to the activity's
     * permission callback under requestCode.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, dialog);
        activity.requestPermissions(new String[] {Manifest.permission.RECORD_AUDIO}, requestCode);
    }
}
