/*
 * Icon-click listener for the confirm screen whose click hook is empty, so a tap on the icon
 * triggers nothing beyond what the TransferClickListener base does on its own.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class TransferConfirmNoopClick extends TransferBaseActivity.TransferClickListener {

    final TransferConfirmActivity activity;

    TransferConfirmNoopClick(TransferConfirmActivity transferconfirmactivity, EditText edittext, ImageView imageview) {
        super(transferconfirmactivity, edittext, imageview);
        activity = transferconfirmactivity;
    }

    @Override
    void onIconClick(View view) {
    }
}
