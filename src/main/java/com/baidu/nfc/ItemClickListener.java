/*
 * Opens BusCardTransactionHostoryActivity for the card tapped in the card list. It passes the
 * card's account name, account number and zone under the three buscard_card_* string keys.
 */
package com.baidu.nfc;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.nfc.datamodel.GetBusCardsResponse;

/**
 * A tapped card opens its top-up history.
 */
class ItemClickListener implements AdapterView.OnItemClickListener {

    private final MyBusCardActivity activity;

    ItemClickListener(MyBusCardActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes activity.cards directly, so the list must have no header rows and the
        // cards must be in adapter order.
        GetBusCardsResponse.BusCard card = (GetBusCardsResponse.BusCard) activity.cards.get(position);
        Intent intent = new Intent(activity, BusCardTransactionHostoryActivity.class);
        intent.putExtra("buscard_card_accountname_key", card.accountName);
        intent.putExtra("buscard_card_accountno_key", card.accountNo);
        intent.putExtra("buscard_card_address_key", card.zone);
        activity.startActivity(intent);
    }
}
