/*
 * Shows a one-button notice and, once it is dismissed, opens a URL outside the app. showDialog
 * hands the texts and URL to LogoutDialogTask on the UI thread. onDialogDismissed is the step that
 * starts the view intent for that URL.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

/**
 * The forced-update notice: a one-button dialog (LogoutDialogTask) whose closing opens the update
 * URL from the launch configuration in the browser.
 */
public class ForceUpdateDialog {

    Context context;

    AlertDialog dialog;

    public ForceUpdateDialog(Activity activity) {
        this.context = activity;
        this.dialog = null;
    }

    /**
     * May be called from any thread; the dialog is built on the UI thread.
     */
    public void showDialog(String title, String text, String buttonText, String url) {
        // The constructor only ever stores an Activity, so this check fails only when null was
        // passed, and then nothing is shown.
        if (context instanceof Activity) {
            ((Activity) context).runOnUiThread(new LogoutDialogTask(this, title, text, buttonText, url));
        }
    }

    final void onDialogDismissed(String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        try {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
            // FLAG_ACTIVITY_NEW_TASK lets the start work from any Context. Failures, such as no
            // app that can open the URL, are printed and swallowed.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
