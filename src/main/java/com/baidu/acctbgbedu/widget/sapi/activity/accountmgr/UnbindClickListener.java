/*
 * Forwards a tap on a row's unbind button to the adapter's unbind listener with the row position
 * captured at bind time.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.view.View;

class UnbindClickListener implements View.OnClickListener {
    final AccountListAdapter adapter;
    final int position;

    UnbindClickListener(AccountListAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // If no listener has been set, the tap is ignored.
        if (adapter.unbindListener != null) {
            adapter.unbindListener.onUnbind(position);
        }
    }
}
