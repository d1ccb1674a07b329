/*
 * Shows a logout notice over a given activity, then opens the force-login screen. showLogoutAlert
 * posts LogoutDialogTask to the UI thread. When that dialog is dismissed, launchForceLogin starts
 * ForceLoginActivity for a result.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;

import com.baidu.acctbgbedu.forcelogin.ForceLoginActivity;
import com.baidu.acctbgbedu.main.ui.MainActivity;
import com.baidu.acctbgbedu.main.ui.SecondActivity;

public class LogoutHelper {
    public LogoutHelper(Activity activity) {
        this.activity = activity;
        dialog = null;
    }


    final void launchForceLogin() {
        if (activity != null) {
            // action_from tells the login screen which activity started it: 1 for MainActivity, 2
            // for SecondActivity and 4 for any other. The result returns to that activity with
            // request code 30.
            int fromType = 4;
            if (activity instanceof MainActivity) {
                fromType = 1;
            } else  if (activity instanceof SecondActivity) {
                fromType = 2;
            }
            Intent forceLoginIntent = new Intent(activity, ForceLoginActivity.class);
            forceLoginIntent.putExtra("action_from", fromType);
            activity.startActivityForResult(forceLoginIntent, 30);
        }
    }

    Activity activity;
    AlertDialog dialog;

    public void showLogoutAlert(String titleStr, String contentStr, String buttonText) {
        if (activity != null) {
            activity.runOnUiThread(new LogoutDialogTask(this, titleStr, contentStr, buttonText));
        }
    }
}
