/*
 * Loads the login page into the activity's web view, then shows the activity's login dialog, so
 * every click starts from a fresh login page.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.view.View;

class LoginDialogClickListener implements View.OnClickListener {
    final LoginDialogActivity activity;

    LoginDialogClickListener(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        activity.sapiWebView.loadLogin();
        activity.loginDialog.show();
    }

}
