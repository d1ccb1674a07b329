/*
 * Confirm button handler: it dismisses the owner's dialog, then drops the reference.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.view.View;

class DialogConfirmListener implements View.OnClickListener {

    final LogoutDialogTask task;

    DialogConfirmListener(LogoutDialogTask logoutDialogTask) {
        task = logoutDialogTask;
    }

    @Override
    public void onClick(View v) {
        task.owner.dialog.dismiss();
        task.owner.dialog = null;
    }
}
