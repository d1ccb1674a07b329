/*
 * The ClickableSpan in the NFC-off notice; it opens the system wireless settings screen in a new
 * task.
 */
package com.baidu.nfc;

import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

import com.baidu.wallet.core.utils.LogUtil;

/**
 * The link in the "NFC is off" notice opens the wireless settings.
 */
class NfcSettingsSpanListener extends ClickableSpan {

    private final NFCWriteCardActivity activity;

    NfcSettingsSpanListener(NFCWriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_WIRELESS_SETTINGS);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            activity.startActivity(intent);
        } catch (Exception e) {
            LogUtil.d("gl", "startnfc" + e);
        }
    }
}
