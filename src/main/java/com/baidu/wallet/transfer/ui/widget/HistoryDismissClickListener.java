/*
 * When a load listener is set, a tap hides the history view's empty view and requests another
 * load; otherwise the tap does nothing.
 */
package com.baidu.wallet.transfer.ui.widget;

import android.view.View;

class HistoryDismissClickListener implements android.view.View.OnClickListener {

    final TransferHistoryView historyView;

    HistoryDismissClickListener(TransferHistoryView transferhistoryview) {
        historyView = transferhistoryview;
    }

    @Override
    public void onClick(View view) {
        if (historyView.loadListener != null)
        {
            // 8 is View.GONE, so the empty view is hidden before onLoad runs.
            historyView.emptyView.setVisibility(8);
            historyView.loadListener.onLoad();
        }
    }
}
