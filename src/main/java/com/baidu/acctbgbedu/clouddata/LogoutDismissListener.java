/*
 * Any dismissal of the logout dialog, by its button or otherwise, sends the user to the
 * force-login screen through the helper.
 */
package com.baidu.acctbgbedu.clouddata;

import android.content.DialogInterface;

class LogoutDismissListener implements DialogInterface.OnDismissListener {
    final LogoutDialogTask owner;

    LogoutDismissListener(LogoutDialogTask dialogTask) {
        owner = dialogTask;
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        owner.owner.launchForceLogin();
    }
}
