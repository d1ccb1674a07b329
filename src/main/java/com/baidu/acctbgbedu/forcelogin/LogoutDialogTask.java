/*
 * Builds and shows the owner's custom alert dialog with the given title, content and button text.
 * The dialog is stored on the owner, so DialogConfirmListener can dismiss it. Every dismissal
 * reports the tag through DialogDismissListener. Nothing happens when the owner has no context.
 */
package com.baidu.acctbgbedu.forcelogin;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class LogoutDialogTask implements Runnable {

    final ForceUpdateDialog owner;

    final String title;
    final String content;
    final String buttonText;

    final String extra;

    LogoutDialogTask(ForceUpdateDialog logout, String titletext, String contenttext, String btntext, String dialogTag) {
        owner = logout;
        title = titletext;
        content = contenttext;
        buttonText = btntext;
        extra = dialogTag;
    }

    @Override
    public void run() {
        if (owner.context != null) {
            owner.dialog = new AlertDialog.Builder(owner.context, R.style.EffectDialog).create();
            // show() comes before setContentView, so the custom layout replaces the content the
            // dialog installs when first shown.
            owner.dialog.show();

            Window window = owner.dialog.getWindow();
            window.setContentView(R.layout.logout_alert_view);

            TextView titleTV = (TextView) window.findViewById(R.id.titleview);
            TextView contentTV = (TextView) window.findViewById(R.id.contentview);
            Button button = (Button) window.findViewById(R.id.confirmbutton);

            titleTV.setText(title);
            contentTV.setText(content);
            button.setText(buttonText);

            // Listeners get this task, which gives them the owner and the tag stored in extra.
            owner.dialog.setOnDismissListener(new DialogDismissListener(this));

            button.setOnClickListener(new DialogConfirmListener(this));
        }
    }
}
