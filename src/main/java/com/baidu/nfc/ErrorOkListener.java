/*
 * The button of the write-error prompt. It finishes NFCWriteCardActivity without first dismissing
 * the stored dialog or the one passed to onClick.
 */
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

/**
 * The write-error prompt's button closes the write screen.
 */
class ErrorOkListener implements PromptDialog.OnClickListener {

    private final NFCWriteCardActivity activity;

    private final PromptDialog dialog;

    ErrorOkListener(NFCWriteCardActivity activity, PromptDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(PromptDialog d) {
        activity.finish();
    }
}
