/*
 * Turns a tap on a history row into a Payee callback. The list position is mapped to a data index
 * and range-checked before the Payee is handed on.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;
import android.widget.AdapterView;

import com.baidu.wallet.transfer.datamodel.Payee;

class HistoryItemClickListener implements AdapterView.OnItemClickListener {

    final TransferHistoryView historyView;

    HistoryItemClickListener(TransferHistoryView transferhistoryview) {
        historyView = transferhistoryview;
    }

    @Override
    public void onItemClick(AdapterView adapterview, View view, int i, long l) {
        // List positions count header rows. With one header, position 3 becomes index 2 and
        // position 0 becomes -1.
        i -= historyView.listView.getHeaderViewsCount();
        // Taps on headers or footers, or taps made while there is no data, fall outside this range
        // and are ignored.
        if (historyView.getHistoryData() != null && i >= 0 && i < historyView.getHistoryData().size()) {
            Payee payee = (Payee)historyView.getHistoryData().get(i);
            if (historyView.itemClickListener != null)
                historyView.itemClickListener.onItemClick(payee);
        }
    }
}
