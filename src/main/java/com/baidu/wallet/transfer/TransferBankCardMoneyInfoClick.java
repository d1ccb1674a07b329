/*
 * Handles taps on the bank-card transfer screen's money-info icon. It opens the auth dialog with
 * quota data when a quota response exists, or with nulls otherwise, then logs a statistics event
 * labelled by whether the transfer came from history.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class TransferBankCardMoneyInfoClick extends TransferBaseActivity.TransferClickListener {

    final TransferBankCardActivity activity;

    TransferBankCardMoneyInfoClick(TransferBankCardActivity transferbankcardactivity, EditText edittext, ImageView imageview) {
        super(transferbankcardactivity, edittext, imageview);
        activity = transferbankcardactivity;
    }

    @Override
    void onIconClick(View view) {
        if (activity.quotaResponse != null)
            activity.startAuthDialog(activity.quotaResponse.user_quota, activity.quotaResponse.quota_info);
        else
            activity.startAuthDialog(null, null);
        String s;
        // There are only two labels here, because bank-card transfers have no account or phone
        // split.
        if (activity.isFromHistory())
            s = "click_transfer_to_card_from_history";
        else
            s = "click_transfer_to_card";
        PayStatisticsUtil.onEvent(activity.mAct.getActivity(), "transfer_detail_click_money_info", "", s);
    }
}
