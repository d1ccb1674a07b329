/*
 * Positive-button handler for a camera permission rationale dialog. It dismisses the dialog, then
 * asks the fragment's activity for the CAMERA permission, passing on the request code it was built
 * with so the permission result can be matched to this request.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class CameraPermissionListener implements View.OnClickListener {

        final AccountFragment faragment;
        final SapiAlertDialog dialog;
        final int requestCode;

        CameraPermissionListener(AccountFragment faragment, SapiAlertDialog dialog, int requestCode) {
            this.faragment = faragment;
            this.dialog = dialog;
            this.requestCode = requestCode;
        }
        @Override
        public void onClick(View v) {
            // The dialog is dismissed before the request so the rationale is gone when the system
            // permission prompt appears.
            DialogUtils.dismissDialog(faragment.getActivity(), dialog);
            faragment.getActivity().requestPermissions(new String[]{
                    Manifest.permission.CAMERA}, requestCode);
        }
    }
