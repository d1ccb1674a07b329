/*
 * Generic watcher for bank-card transfer fields. After the base watcher's handling, each edit
 * makes TransferBankCardActivity re-evaluate its input, with no field-specific correction or
 * reset.
 */
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

class TransferBankCardTextWatcher extends TransferBaseActivity.TransferTextWatcher {

    final TransferBankCardActivity activity;

    TransferBankCardTextWatcher(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview, String s) {
        super(transferbankcardactivity, edittext, imageview, s);
        activity = transferbankcardactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        activity.onInputChanged();
    }
}
