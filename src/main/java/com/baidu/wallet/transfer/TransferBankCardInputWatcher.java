/*
 * Watches the bank-card number field. Every edit discards the previous card check result, an
 * emptied field also drops the stored card info, and the activity then re-evaluates its input.
 */
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;

class TransferBankCardInputWatcher extends TransferBaseActivity.TransferTextWatcher {

    final TransferBankCardActivity activity;

    TransferBankCardInputWatcher(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview, String s) {
        super(transferbankcardactivity, edittext, imageview, s);
        activity = transferbankcardactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        activity.cardCheckStatus = 0;
        // TextUtils.isEmpty is true for null or zero length, so only a fully cleared field clears
        // the card info.
        if (TextUtils.isEmpty(editable))
            activity.cardInfoHolder.clear();
        activity.onInputChanged();
    }
}
