/*
 * Handles taps on the account-transfer screen's contact icon. TransferAccountActivity starts its
 * contact screen, and a statistics event is then logged with a label that separates account
 * transfers from phone transfers.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class TransferAccountContactClick extends TransferBaseActivity.TransferClickListener {

    final TransferAccountActivity activity;

    TransferAccountContactClick(TransferAccountActivity transferaccountactivity, EditText edittext, ImageView imageview) {
        super(transferaccountactivity, edittext, imageview);
        activity = transferaccountactivity;
    }

    @Override
    void onIconClick(View view) {
        activity.startContactActi();
        String s;
        // The label depends only on isTransferToAccount, and every other case is counted as a
        // phone transfer.
        if (activity.isTransferToAccount())
            s = "click_transfer_to_account";
        else
            s = "click_transfer_to_phone";
        PayStatisticsUtil.onEvent(activity.mAct.getActivity(), "transfer_detail_click_contact_list", "", s);
    }
}
