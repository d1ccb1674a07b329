/*
 * Receives the result of a chip card read started from the write screen and stores it on
 * NFCWriteCardActivity.cardInfo. The result and error codes and the message are not used.
 */
package com.baidu.nfc;

import com.baidu.nfc.datamodel.ChipIoReadCardBean;

/**
 * A read of the write screen keeps the card's info in cardInfo; a failed read leaves it null.
 */
class ChipReadCallback implements ChipCardCallback {

    private final NFCWriteCardActivity activity;

    ChipReadCallback(NFCWriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int resultCode, Object data) {
        // The success data must be a ChipIoReadCardBean; any other type throws ClassCastException.
        activity.cardInfo = (ChipIoReadCardBean) data;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.cardInfo = null;
    }
}
