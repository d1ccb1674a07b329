/*
 * Reacts to a tap on a row of the verify card list. A card whose status is "1" goes into the
 * bind-card flow built from that card; any other card only shows its own disabled message.
 */
package com.baidu.wallet.verify.activity;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.base.datamodel.CardData;
import com.baidu.wallet.core.utils.GlobalUtils;
import com.baidu.wallet.verify.bind.BindCardNavigator;

class CardItemClickListener implements AdapterView.OnItemClickListener {
    final WalletVerifyCardListActivity activity;

    CardItemClickListener(WalletVerifyCardListActivity walletVerifyCardListActivity) {
        this.activity = walletVerifyCardListActivity;
    }

    @Override // android.widget.AdapterView.OnItemClickListener
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long j) {
        // The cast assumes the list's adapter only holds CardData.BondCard items; a null item ends
        // the handler with no feedback.
        CardData.BondCard bondCard = (CardData.BondCard) adapterView.getAdapter().getItem(i);
        if (bondCard != null) {
            // The string is compared with "1" first, so a null status simply counts as not usable.
            if ("1".equals(bondCard.status)) {
                BindCardNavigator.getInstance().openBindCardFromBond(this.activity, bondCard);
            } else {
                GlobalUtils.toast(this.activity.getActivity(), bondCard.disabled_msg);
            }
        }
    }
}
