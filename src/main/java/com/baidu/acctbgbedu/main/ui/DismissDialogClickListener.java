/*
 * Click handler that only dismisses the dialog it was created with, leaving the activity
 * unchanged.
 */
package com.baidu.acctbgbedu.main.ui;

import android.app.AlertDialog;
import android.view.View;

class DismissDialogClickListener implements View.OnClickListener {
    final SecondActivity activity;
    final AlertDialog dialog;

    DismissDialogClickListener(SecondActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
