/*
 * Icon-click listener for the account-transfer screen whose click hook is empty, so a tap on the
 * icon triggers nothing beyond what the TransferClickListener base does on its own.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class TransferAccountNoopClick extends TransferBaseActivity.TransferClickListener {

    final TransferAccountActivity activity;

    TransferAccountNoopClick(TransferAccountActivity transferaccountactivity, EditText edittext, ImageView imageview) {
        super(transferaccountactivity, edittext, imageview);
        activity = transferaccountactivity;
    }

    @Override
    void onIconClick(View view) {
    }
}
