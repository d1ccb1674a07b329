// Stand-in for the NFC plug-in's ChipReadCallback: a read of the write screen keeps the card's
// info in cardInfo; a failed read leaves it null.
package com.baidu.nfc;

import com.baidu.nfc.datamodel.ChipIoReadCardBean;

class ChipReadCallback implements ChipCardCallback {

    private final NFCWriteCardActivity activity;

    ChipReadCallback(NFCWriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(int resultCode, Object data) {
        activity.cardInfo = (ChipIoReadCardBean) data;
    }

    @Override
    public void onFailure(int errorCode, String msg) {
        activity.cardInfo = null;
    }
}
