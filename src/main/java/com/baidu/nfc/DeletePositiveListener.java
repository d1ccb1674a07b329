/*
 * The positive button of the delete prompt. It calls deleteCard with no arguments, so which card
 * goes depends on state the activity already keeps, and the dialog is not dismissed here.
 */
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

/**
 * Confirming the prompt deletes the selected card.
 */
class DeletePositiveListener implements PromptDialog.OnClickListener {

    private final MyBusCardActivity activity;

    DeletePositiveListener(MyBusCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(PromptDialog dialog) {
        activity.deleteCard();
    }
}
