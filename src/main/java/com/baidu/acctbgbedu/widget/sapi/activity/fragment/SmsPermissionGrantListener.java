/*
 * Dismisses the rationale dialog and then asks the login fragment's activity for RECEIVE_SMS,
 * using the request code given at construction. The dismiss comes first so that the dialog is
 * closed before the system permission prompt appears.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class SmsPermissionGrantListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;
    final int requestCode;

    SmsPermissionGrantListener(LoginFragment loginFragment,
                                 SapiAlertDialog sapiAlertDialog, int i) {
        fragment = loginFragment;
        dialog = sapiAlertDialog;
        requestCode = i;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        DialogUtils.dismissDialog(fragment.getActivity(), dialog);
        fragment.getActivity().requestPermissions(new String[]{"android.permission.RECEIVE_SMS"}, requestCode);
    }
}
