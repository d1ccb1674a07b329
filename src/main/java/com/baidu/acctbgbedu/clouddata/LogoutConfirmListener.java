/*
 * Confirm-button handler of the logout dialog. It dismisses the dialog, which fires the dismiss
 * listener, and clears the helper's dialog reference.
 */
package com.baidu.acctbgbedu.clouddata;

import android.view.View;

class LogoutConfirmListener implements View.OnClickListener {
    final LogoutDialogTask owner;

    LogoutConfirmListener(LogoutDialogTask dialogTask) {
        owner = dialogTask;
    }

    @Override
    public void onClick(View view) {
        owner.owner.dialog.dismiss();
        owner.owner.dialog = null;
    }
}
