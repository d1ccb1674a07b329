// Stand-in for the NFC plug-in's BackYesListener: "yes, leave" closes the write screen.
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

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
