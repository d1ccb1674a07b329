/*
 * The stay button of the leave prompt. It dismisses the dialog given to the constructor, not the
 * one passed to onClick, and leaves the write screen open.
 */
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

/**
 * "No, stay" closes only the prompt.
 */
class BackNoListener implements PromptDialog.OnClickListener {

    private final NFCWriteCardActivity activity;

    private final PromptDialog dialog;

    BackNoListener(NFCWriteCardActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog d) {
        dialog.dismiss();
    }
}
