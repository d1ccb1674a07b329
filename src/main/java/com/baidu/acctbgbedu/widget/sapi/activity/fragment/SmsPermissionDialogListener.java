/*
 * Closes the SMS rationale dialog without requesting anything; DialogUtils.dismissDialog gets the
 * login fragment's activity along with the dialog. Unlike SmsPermissionGrantListener, it stops
 * after the dismiss.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class SmsPermissionDialogListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;

    SmsPermissionDialogListener(LoginFragment fragment, SapiAlertDialog sapiAlertDialog) {
        this.fragment = fragment;
        this.dialog = sapiAlertDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.dismissDialog(this.fragment.getActivity(), this.dialog);
    }
}
