/*
 * Handles taps on the add-card control of the verify card list: when PayDataCache reports that
 * adding bond cards is allowed, it opens the bind-card flow, otherwise it shows a toast. The
 * controller supplies the hosting activity for both paths.
 */
package com.baidu.wallet.verify.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.core.utils.ResUtils;
import com.baidu.wallet.paysdk.storage.PayDataCache;
import com.baidu.wallet.verify.activity.WalletVerifyCardListActivity.CardListController;
import com.baidu.wallet.verify.bind.BindCardNavigator;

class AddBondCardClickListener implements View.OnClickListener {
    final CardListController controller;

    AddBondCardClickListener(CardListController cardListController) {
        this.controller = cardListController;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (PayDataCache.getInstance().enableAddBondCardsVerify()) {
            // The activity object itself is the navigator's host; the Intent starts empty, so the
            // flow gets no extras from here.
            BindCardNavigator.getInstance().openBindCard(this.controller.activity, new Intent(), false);
        } else {
            // The toast and its string lookup use the context from getActivity(), with the text
            // taken from the "ebpay_bank_count_beyond" string resource.
            GlobalUtils.toast(this.controller.activity.getActivity(), ResUtils.getString(this.controller.activity.getActivity(), "ebpay_bank_count_beyond"));
        }
    }
}
