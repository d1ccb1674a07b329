/*
 * Starts BusCardWebViewActivity from the write screen with an explicit intent that carries two
 * extras: the action bar title and a web type of 1.
 */
package com.baidu.nfc;

import android.content.Intent;
import android.view.View;

import com.baidu.wallet.core.utils.ResUtils;

/**
 * The write screen's help link opens the help page, as the welcome screen's does.
 */
class HelpClickListener implements View.OnClickListener {

    private final NFCWriteCardActivity activity;

    HelpClickListener(NFCWriteCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, BusCardWebViewActivity.class);
        // The title is looked up by resource name through ResUtils at tap time, so it follows the
        // current locale.
        intent.putExtra(BusCardWebViewActivity.INTENT_EXTRA_NAME_ACTIONBAR,
                ResUtils.getString(activity, "wallet_nfc_buscard_welcome_title"));
        intent.putExtra(BusCardWebViewActivity.INTENT_EXTRA_NAME_WEB_TYPE, 1);
        activity.startActivity(intent);
    }
}
