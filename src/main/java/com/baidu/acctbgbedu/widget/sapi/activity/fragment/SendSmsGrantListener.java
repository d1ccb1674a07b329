/*
 * Positive-button handler for RegisterFragment's SEND_SMS rationale dialog. It dismisses the
 * dialog, then requests SEND_SMS through the activity with the stored code. RegisterFragment
 * passes 1, which its onRequestPermissionsResult maps to fast registration.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.Manifest;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class SendSmsGrantListener implements View.OnClickListener {


        final RegisterFragment register;
        final SapiAlertDialog dialog;
        final int requestCode;

        SendSmsGrantListener(RegisterFragment register , SapiAlertDialog dialog , int requestCode) {
            this.register = register;
            this.dialog = dialog;
            this.requestCode = requestCode;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.dismissDialog(register.getActivity(), dialog);
            register.getActivity().requestPermissions(new String[]{
                    Manifest.permission.SEND_SMS}, requestCode);
        }
    }
