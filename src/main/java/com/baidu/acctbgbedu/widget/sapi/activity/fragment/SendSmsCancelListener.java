/*
 * Negative-button handler for RegisterFragment's SEND_SMS rationale dialog. It closes the dialog
 * and requests nothing, so fast registration is not opened.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class SendSmsCancelListener implements View.OnClickListener {


        final RegisterFragment register;
        final SapiAlertDialog dialog;

        SendSmsCancelListener(RegisterFragment register , SapiAlertDialog dialog) {
            this.register = register;
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            DialogUtils.dismissDialog(register.getActivity(), dialog);
        }
    }
