/*
 * Closes the given dialog and asks Android for SEND_SMS with the request code supplied at
 * construction, so the activity's permission result can be matched to the flow that asked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class SmsPermissionClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog dialog;
    final int requestCode;

    SmsPermissionClickListener(HomeActivity activity, SapiAlertDialog dialog, int requestCode) {
        this.activity = activity;
        this.dialog = dialog;
        this.requestCode = requestCode;
    }


    /**
     * TargetApi marks this method as API 23 (M) code for lint; requestPermissions is available
     * from that level.
     */
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, dialog);
        activity.requestPermissions(new String[]{Manifest.permission.SEND_SMS}, requestCode);
    }
}
