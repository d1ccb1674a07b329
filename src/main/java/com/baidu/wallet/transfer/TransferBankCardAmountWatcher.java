/*
 * Keeps the bank-card transfer amount field in step with edits: after the base watcher's handling,
 * the activity corrects the amount text and then re-checks its input state.
 */
package com.baidu.wallet.transfer;

import android.text.Editable;
import android.widget.EditText;
import android.widget.ImageView;

class TransferBankCardAmountWatcher extends TransferBaseActivity.TransferTextWatcher {

    final TransferBankCardActivity activity;

    TransferBankCardAmountWatcher(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview, String s) {
        super(transferbankcardactivity, edittext, imageview, s);
        activity = transferbankcardactivity;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        super.afterTextChanged(editable);
        // The correction runs before onInputChanged, so the re-check sees the corrected text.
        activity.autoFixAmountText(activity.amountEditText);
        activity.onInputChanged();
    }
}
