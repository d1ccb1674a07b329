/*
 * Closes the SapiAlertDialog it was given at construction when clicked; VersionInfoClickListener
 * wires it to the version dialog's neutral button.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.view.SapiAlertDialog;

class VersionDialogDismissListener implements View.OnClickListener {
    final VersionInfoClickListener parent;
    final SapiAlertDialog dialog;

    VersionDialogDismissListener(VersionInfoClickListener parent, SapiAlertDialog dialog) {
        this.parent = parent;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
