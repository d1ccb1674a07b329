/*
 * When the web view finishes, only the login dialog is dismissed, and LoginDialogActivity stays
 * open so the click listener can show the dialog again.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class LoginDialogFinishCallback implements SapiWebView.OnFinishCallback {
    final LoginDialogActivity activity;

    LoginDialogFinishCallback(LoginDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.loginDialog.dismiss();
    }
}
