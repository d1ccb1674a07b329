/*
 * Positive-button handler for RegisterFragment's RECEIVE_SMS rationale dialog. It dismisses the
 * dialog, then has the activity request RECEIVE_SMS with the stored request code. RegisterFragment
 * passes 0, the code its onRequestPermissionsResult maps to the registration screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class ReceiveSmsGrantListener implements View.OnClickListener {


        final RegisterFragment register;
        final SapiAlertDialog dialog;
        final int requestCode;

        ReceiveSmsGrantListener(RegisterFragment register , SapiAlertDialog alertDialog , int requestCode) {
            this.register = register;
            this.dialog = alertDialog;
            this.requestCode = requestCode;
        }
        @Override
        public void onClick(View v) {
            DialogUtils.dismissDialog(register.getActivity(), dialog);
            // The request goes through the activity, not the fragment, with the code captured when
            // the dialog was built.
            register.getActivity().requestPermissions(new String[]{
                    Manifest.permission.RECEIVE_SMS}, requestCode);
        }
    }
