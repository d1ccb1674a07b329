/*
 * Handles taps on the account-transfer screen's money-info icon. It opens the activity's auth
 * dialog with quota data when a quota response is loaded, then logs a statistics event labelled by
 * where the transfer came from.
 */
package com.baidu.wallet.transfer;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.baidu.wallet.base.stastics.PayStatisticsUtil;

class TransferAccountMoneyInfoClick extends TransferBaseActivity.TransferClickListener {

    final TransferAccountActivity activity;

    TransferAccountMoneyInfoClick(TransferAccountActivity transferaccountactivity, EditText edittext, ImageView imageview) {
        super(transferaccountactivity, edittext, imageview);
        activity = transferaccountactivity;
    }

    @Override
    void onIconClick(View view) {
        // Before any quota response exists the dialog still opens, with both arguments null.
        if (activity.quotaResponse != null)
            activity.startAuthDialog(activity.quotaResponse.user_quota, activity.quotaResponse.quota_info);
        else
            activity.startAuthDialog(null, null);
        String s;
        // History origin is checked first, so a transfer from history is never labelled by its
        // target.
        if (activity.isFromHistory())
            s = "click_transfer_to_account_from_history";
        else
            if (activity.isTransferToAccount())
                s = "click_transfer_to_account";
            else
                s = "click_transfer_to_phone";
        PayStatisticsUtil.onEvent(activity.mAct.getActivity(), "transfer_detail_click_money_info", "", s);
    }
}
