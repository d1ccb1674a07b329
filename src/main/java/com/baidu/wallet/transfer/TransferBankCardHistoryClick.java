/*
 * Handles taps on the bank-card transfer screen's history icon by asking the activity to open its
 * history screen and then logging a card-history statistics event.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class TransferBankCardHistoryClick extends TransferBaseActivity.TransferClickListener {

    final TransferBankCardActivity activity;

    TransferBankCardHistoryClick(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview) {
        super(transferbankcardactivity, edittext, imageview);
        activity = transferbankcardactivity;
    }

    @Override
    void onIconClick(View view) {
        activity.startHisotryActivity(2);
        // The event carries no extra label argument.
        PayStatisticsUtil.onEvent(activity.mAct.getActivity(), "transfer_detail_click_card_history");
    }
}
