/*
 * Click listener for the cancel button of a permission explanation dialog: it keeps the
 * LoginFragment and the dialog it was built with, and a click only dismisses that dialog through
 * DialogUtils against the fragment's activity, without requesting anything.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.DialogUtils;
import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class CancelPermissionClickListener implements View.OnClickListener {
    final LoginFragment fragment;
    final SapiAlertDialog dialog;

    CancelPermissionClickListener(LoginFragment loginFragment, SapiAlertDialog sapiAlertDialog) {
        this.fragment = loginFragment;
        this.dialog = sapiAlertDialog;
    }

    @Override
    public void onClick(View view) {
        DialogUtils.dismissDialog(this.fragment.getActivity(), this.dialog);
    }
}
