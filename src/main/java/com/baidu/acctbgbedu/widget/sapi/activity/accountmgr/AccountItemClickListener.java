/*
 * Routes taps on the account list. The footer row opens LoginActivity to add an account. In normal
 * mode, tapping an account that is not current makes it the current account through the activity's
 * validateAccount.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.baidu.acctbgbedu.widget.sapi.activity.LoginActivity;

class AccountItemClickListener implements AdapterView.OnItemClickListener {
    final AccountMgrActivity activity;

    AccountItemClickListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // Positions start at 0, so a position equal to the adapter count is the row after the last
        // account: the footer that initAccountList adds.
        if (position == activity.adapter.getCount()) {
            activity.startActivity(new Intent(activity, LoginActivity.class));
            return;
        }
        AccountItem accountItem = (AccountItem) activity.adapter.getItem(position);
        // In edit mode (mode 1) taps on rows do nothing. Tapping the current account does nothing
        // either.
        if (!accountItem.isCurrent() && activity.adapter.getMode() == 0) {
            activity.validateAccount(accountItem);
        }
    }
}
