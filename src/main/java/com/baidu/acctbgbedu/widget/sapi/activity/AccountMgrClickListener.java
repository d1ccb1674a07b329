/*
 * Opens the account management screen when the attached view is clicked, using the held
 * HomeActivity both to build the Intent and to start it.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.acctbgbedu.widget.sapi.activity.accountmgr.AccountMgrActivity;

class AccountMgrClickListener implements View.OnClickListener {
    final HomeActivity activity;

    AccountMgrClickListener(HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent caveatIntent = new Intent(activity, AccountMgrActivity.class);
        activity.startActivity(caveatIntent);
    }
}
