/*
 * Focus listener for bank-card transfer fields. It keeps the base focus handling and, when the
 * field loses focus, lets TransferBankCardActivity react through onInputFocusLost.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

class TransferBankCardFocusListener extends TransferBaseActivity.TransferFocusListener {

    final TransferBankCardActivity activity;

    TransferBankCardFocusListener(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview, String s) {
        super(transferbankcardactivity, edittext, imageview, s);
        activity = transferbankcardactivity;
    }

    @Override
    public void onFocusChange(View view, boolean flag) {
        super.onFocusChange(view, flag);
        // flag is the new focus state, so gaining focus does nothing extra here.
        if (!flag)
            activity.onInputFocusLost();
    }
}
