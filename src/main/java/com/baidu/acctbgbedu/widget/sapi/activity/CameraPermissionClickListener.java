/*
 * Closes the given permission panel, then asks Android for the camera permission with request code
 * 0, so the answer reaches the activity's onRequestPermissionsResult under code 0.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class CameraPermissionClickListener implements View.OnClickListener {

    final HomeActivity activity;
    final SapiAlertDialog panel;

    CameraPermissionClickListener(HomeActivity activity, SapiAlertDialog panel) {
        this.activity = activity;
        this.panel = panel;
    }


    @Override
    public void onClick(View v) {
        DialogUtils.dismissDialog(activity, panel);
        activity.requestPermissions(new String[]{Manifest.permission.CAMERA}, 0);
    }
}
