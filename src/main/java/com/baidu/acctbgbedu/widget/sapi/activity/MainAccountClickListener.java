/*
 * Routes taps on MainActivity's account icon or name: with an active session it opens
 * LoginStatusActivity, and otherwise it opens LoginActivity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.view.View;

import com.baidu.sapi2.SapiAccountManager;

class MainAccountClickListener implements View.OnClickListener {
    final MainActivity activity;

    MainAccountClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // Views are matched by id, so any other view that uses this listener is ignored.
        if (v.getId() == activity.accountIconView.getId() || v.getId() == activity.accountNameView.getId()) {
            if (SapiAccountManager.getInstance().getSession() != null) {
                Intent intent = new Intent(activity, LoginStatusActivity.class);
                // getSession is called again here, and the extra holds that session under
                // "extra_account".
                intent.putExtra("extra_account", SapiAccountManager.getInstance().getSession());
                activity.startActivity(intent);
            } else {
                Intent intent = new Intent(activity, LoginActivity.class);
                activity.startActivity(intent);
            }
        }
    }
}
