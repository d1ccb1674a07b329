/*
 * Handles taps on the confirm screen's contact icon. TransferConfirmActivity starts its contact
 * screen, then a fixed statistics event is logged.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class TransferConfirmContactClick extends TransferBaseActivity.TransferClickListener {

    final TransferConfirmActivity activity;

    TransferConfirmContactClick(TransferConfirmActivity transferconfirmactivity, EditText edittext, ImageView imageview) {
        super(transferconfirmactivity, edittext, imageview);
        activity = transferconfirmactivity;
    }

    @Override
    void onIconClick(View view) {
        activity.startContactActi();
        // Unlike on the account screen, no account or phone label is attached.
        PayStatisticsUtil.onEvent(activity.mAct.getActivity(), "transfer_confirm_click_contact_list");
    }
}
