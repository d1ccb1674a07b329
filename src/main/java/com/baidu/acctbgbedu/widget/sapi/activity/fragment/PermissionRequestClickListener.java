/*
 * Click listener for a permission explanation dialog shown by an AccountFragment. A click first
 * dismisses the dialog through DialogUtils, then asks the fragment's activity for SEND_SMS under
 * the request code passed to the constructor.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class PermissionRequestClickListener implements View.OnClickListener {
    final AccountFragment fragment;
    final SapiAlertDialog dialog;
    final int requestCode;

    PermissionRequestClickListener(AccountFragment accountFragment, SapiAlertDialog sapiAlertDialog, int i) {
        this.fragment = accountFragment;
        this.dialog = sapiAlertDialog;
        this.requestCode = i;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(this.fragment.getActivity(), this.dialog);
        this.fragment.getActivity().requestPermissions(new String[]{"android.permission.SEND_SMS"}, this.requestCode);
    }
}
