/*
 * The leave button of the leave prompt. It finishes NFCWriteCardActivity directly and dismisses
 * neither the stored dialog nor the one passed to onClick.
 */
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

/**
 * "Yes, leave" closes the write screen.
 */
class BackYesListener implements PromptDialog.OnClickListener {

    private final NFCWriteCardActivity activity;

    private final PromptDialog dialog;

    BackYesListener(NFCWriteCardActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog d) {
        activity.finish();
    }
}
