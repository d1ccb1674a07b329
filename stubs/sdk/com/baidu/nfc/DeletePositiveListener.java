// Stand-in for the NFC plug-in's DeletePositiveListener: confirming the prompt deletes the
// selected card.
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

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
