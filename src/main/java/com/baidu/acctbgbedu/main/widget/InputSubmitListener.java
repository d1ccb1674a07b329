/*
 * Handles both AskDialog outcomes. Submitting dismisses the dialog and sends the text to
 * submitInviteCode. Dismissing closes it and keeps the text in inviteMessage.
 */
package com.baidu.acctbgbedu.main.widget;

import android.app.AlertDialog;

import com.baidu.acctbgbedu.utils.AskDialog;

class InputSubmitListener implements AskDialog.SubmitListener {
    final MineFragment owner;

    InputSubmitListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onSubmit(String text, AlertDialog dialog) {
        // Any exception from dismissing or submitting is printed and swallowed, so it never
        // reaches the dialog code.
        try {
            dialog.dismiss();
            owner.submitInviteCode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDismiss(String text, AlertDialog dialog) {
        try {
            dialog.dismiss();
            owner.inviteMessage = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
