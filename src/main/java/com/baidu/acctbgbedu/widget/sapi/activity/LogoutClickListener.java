/*
 * Removes the account shown by LoginStatusActivity from the saved logins, then closes the screen.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

import java.util.List;

class LogoutClickListener implements View.OnClickListener {
    final LoginStatusActivity activity;

    LogoutClickListener(LoginStatusActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // If this account is the current session, logout runs first, and the first remaining saved
        // account, if there is one, is passed to validate. The account and its uid must be
        // non-null.
        if (activity.account.uid.equals(SapiAccountManager.getInstance().getSession("uid"))) {
            SapiAccountManager.getInstance().logout();
            List<SapiAccount> accounts = SapiAccountManager.getInstance().getLoginAccounts();
            if (accounts.size() > 0) {
                SapiAccountManager.getInstance().validate(SapiAccountManager.getInstance().getLoginAccounts().get(0));
            }
        }
        SapiAccountManager.getInstance().removeLoginAccount(activity.account);
        activity.finish();
    }
}
