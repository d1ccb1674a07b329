/*
 * Builds and shows the logout alert on the UI thread for LogoutHelper. It fills a custom layout
 * with the given title, message and button text, then wires the confirm and dismiss listeners.
 */
package com.baidu.acctbgbedu.clouddata;

import android.app.AlertDialog;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.acctbgbedu.R;

class LogoutDialogTask implements Runnable {
    final LogoutHelper owner;
    final String title;
    final String content;
    final String buttonText;

    LogoutDialogTask(LogoutHelper logoutHelper, String titleStr, String contentStr, String buttonName) {
        owner = logoutHelper;
        title = titleStr;
        content = contentStr;
        buttonText = buttonName;
    }

    @Override
    public void run() {
        if (owner.activity != null) {
            // Stored on the helper so the confirm listener can later dismiss it and clear it.
            owner.dialog = new AlertDialog.Builder(owner.activity, R.style.EffectDialog).create();
            // show() runs before the window's content is replaced, so the custom layout is set on
            // a dialog that already exists. The view lookups below depend on that layout.
            owner.dialog.show();
            Window window = owner.dialog.getWindow();
            window.setContentView(R.layout.logout_alert_view);
            TextView titleView = (TextView) window.findViewById(R.id.titleview);
            TextView contentView = (TextView) window.findViewById(R.id.contentview);
            Button confirmBtn = (Button) window.findViewById(R.id.confirmbutton);
            titleView.setText(title);
            contentView.setText(content);
            confirmBtn.setText(buttonText);
            owner.dialog.setOnDismissListener(new LogoutDismissListener(this));
            confirmBtn.setOnClickListener(new LogoutConfirmListener(this));
        }
    }
}
