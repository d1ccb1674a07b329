/*
 * The cancel button of the rename dialog: it only dismisses the dialog, sends nothing, and leaves
 * the activity's selectedCard as it was.
 */
package com.baidu.nfc;

import android.view.View;

import com.baidu.wallet.base.widget.EditTextDialog;

/**
 * Cancel closes the rename dialog.
 */
class RenameNegativeListener implements View.OnClickListener {

    private final MyBusCardActivity activity;
    private final EditTextDialog dialog;

    RenameNegativeListener(MyBusCardActivity activity, EditTextDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
