package com.baidu.acctbgbedu.main.widget;

import android.app.AlertDialog;

import com.baidu.acctbgbedu.utils.AskDialog;

class InputSubmitListener implements AskDialog.SubmitListener {
    final MineFragment owner;

    InputSubmitListener(MineFragment fragment) {
        owner = fragment;
    }

    @Override
    public void onConfirm(String text, AlertDialog dialog) {
        // Dismisses before submitting; exceptions from either step are only logged.
        try {
            dialog.dismiss();
            owner.submitInviteCode(text);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onSave(String text, AlertDialog dialog) {
        try {
            dialog.dismiss();
            // Keeps the text for later instead of submitting it.
            owner.pendingInviteCode = text;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
