/*
 * Icon-click listener for the bank-card transfer screen whose click hook is empty, so a tap on the
 * icon triggers nothing beyond what the TransferClickListener base does on its own.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class TransferBankCardNoopClick extends TransferBaseActivity.TransferClickListener {

    final TransferBankCardActivity activity;

    TransferBankCardNoopClick(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview) {
        super(transferbankcardactivity, edittext, imageview);
        activity = transferbankcardactivity;
    }

    @Override
    void onIconClick(View view) {
    }
}
