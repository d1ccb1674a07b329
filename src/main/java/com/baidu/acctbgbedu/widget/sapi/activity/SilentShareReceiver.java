/*
 * Listens for the silent-share broadcast action. If the account manager then reports a login, it
 * toasts the session's display name and switches the HomeActivity to its logged-in view.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccountManager;

class SilentShareReceiver extends BroadcastReceiver {

    final HomeActivity activity;

    SilentShareReceiver(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        // Other actions are ignored, and a matching action without a login session also does
        // nothing.
        if (action.equals("com.baidu.intent.action.SILENT_SHARE")) {
            if (SapiAccountManager.getInstance().isLogin()) {
                Toast.makeText(activity, SapiAccountManager.getInstance().getSession().displayname + "登录成功", Toast.LENGTH_LONG).show();
                activity.showLoggedInState();
            }
        }
    }
}
