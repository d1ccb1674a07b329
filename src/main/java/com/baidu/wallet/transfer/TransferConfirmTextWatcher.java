/*
 * Watches confirm-screen fields and has TransferConfirmActivity re-evaluate its input on each
 * change.
 */
package com.baidu.wallet.transfer;

import android.widget.EditText;
import android.widget.ImageView;

class TransferConfirmTextWatcher extends TransferBaseActivity.TransferTextWatcher {

    final TransferConfirmActivity activity;

    TransferConfirmTextWatcher(TransferConfirmActivity transferconfirmactivity, EditText edittext, ImageView imageview, String s) {
        super(transferconfirmactivity, edittext, imageview, s);
        activity = transferconfirmactivity;
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int i, int j, int k) {
        // Hooks onTextChanged rather than afterTextChanged, so the re-check runs during the change
        // notification, before any after-change callbacks.
        super.onTextChanged(charsequence, i, j, k);
        activity.onInputChanged();
    }
}
