/*
 * Any dismissal of the dialog, by button or otherwise, passes the task's tag to the owner's
 * onDialogDismissed.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.content.DialogInterface;

class DialogDismissListener implements DialogInterface.OnDismissListener {

    final LogoutDialogTask task;

    DialogDismissListener(LogoutDialogTask logoutDialogTask) {
        task = logoutDialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        task.owner.onDialogDismissed(task.extra);
    }
}
