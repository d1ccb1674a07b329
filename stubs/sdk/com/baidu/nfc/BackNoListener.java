// Stand-in for the NFC plug-in's BackNoListener: "no, stay" closes only the prompt.
package com.baidu.nfc;

import com.baidu.wallet.base.widget.PromptDialog;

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
