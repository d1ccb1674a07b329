/*
 * Forwards a tap on the back zone of the write screen's title bar to onBackPressed, so the tap and
 * the hardware back key take the same path.
 */
package com.baidu.nfc;

import android.view.View;

/**
 * The title bar's back zone acts as the back key (the write screen then asks before leaving).
 */
class BackClickListener implements View.OnClickListener {

    private final NFCWriteCardActivity activity;

    BackClickListener(NFCWriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
