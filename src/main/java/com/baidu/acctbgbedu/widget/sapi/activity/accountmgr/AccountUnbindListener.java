/*
 * Handles an unbind request for a list position. It removes the account from the adapter and from
 * SapiAccountManager's login accounts. If that account was current, it makes the first remaining
 * account current.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.accountmgr;

import com.baidu.sapi2.SapiAccountManager;

class AccountUnbindListener implements AccountListAdapter.UnbindBtnClickListener {
    final AccountMgrActivity activity;

    AccountUnbindListener(AccountMgrActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onUnbind(int position) {
        // The item is kept in selectedItem so that it can still be used after the adapter drops
        // it.
        activity.selectedItem = (AccountItem) activity.adapter.getItem(position);
        activity.adapter.removeItem(activity.selectedItem);
        SapiAccountManager.getInstance().removeLoginAccount(activity.selectedItem.getAccount());
        // The current flag is read from the removed item object, which still holds it. If no
        // accounts remain, no account is validated.
        if (activity.selectedItem.isCurrent() && activity.adapter.getCount() > 0) {
            activity.validateAccount((AccountItem) activity.adapter.getItem(0));
        }
    }
}
