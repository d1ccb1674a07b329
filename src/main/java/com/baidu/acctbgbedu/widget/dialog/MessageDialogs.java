/*
 * show only forwards to showMessage with the same arguments, so callers can use either method.
 */
package com.baidu.acctbgbedu.widget.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * One-button notices. A service or the application context has no window for a dialog, so there
 * the message goes out as a toast.
 */
public class MessageDialogs {

    public static void showMessage(Context context, String title, String message) {
        if (context instanceof Activity) {
            // The OK button has a null listener, so tapping it only dismisses the dialog.
            new AlertDialog.Builder(context).setTitle(title).setMessage(message)
                    .setPositiveButton(android.R.string.ok, null).show();
        } else {
            // The title is dropped in this branch. Only the message is shown, for the long toast
            // duration.
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();
        }
    }

    public static void show(Context context, String title, String message) {
        showMessage(context, title, message);
    }
}
