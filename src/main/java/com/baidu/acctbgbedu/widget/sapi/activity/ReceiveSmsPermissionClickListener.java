/*
 * Closes the given panel, then asks Android for RECEIVE_SMS with the request code chosen by
 * whoever built the listener. This lets the activity's onRequestPermissionsResult tell which flow
 * asked.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class ReceiveSmsPermissionClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog panel;
    /**
     * Passed straight to requestPermissions and echoed back with the grant result.
     */
    final int requestCode;

    ReceiveSmsPermissionClickListener(HomeActivity activity, SapiAlertDialog panel, int requestCode) {
        this.activity = activity;
        this.panel = panel;
        this.requestCode = requestCode;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, panel);
        activity.requestPermissions(new String[]{Manifest.permission.RECEIVE_SMS}, requestCode);
    }
}
