/*
 * When a load listener is set, a tap on the history footer hides the footer and requests another
 * load; otherwise the tap does nothing.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;

class HistoryClearClickListener implements android.view.View.OnClickListener {

    final TransferHistoryView historyView;

    HistoryClearClickListener(TransferHistoryView transferhistoryview) {
        historyView = transferhistoryview;
    }

    @Override
    public void onClick(View view) {
        if (historyView.loadListener != null)
        {
            // 8 is View.GONE, so the footer is hidden before onLoad runs.
            historyView.footerView.setVisibility(8);
            historyView.loadListener.onLoad();
        }
    }
}
