/*
 * Back callback for the SapiWebView in XiaomiSSOLoginActivity; a back event finishes the activity
 * without setting a result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class XiaomiSSOBackCallback implements SapiWebView.OnBackCallback {

    final XiaomiSSOLoginActivity activity;

    XiaomiSSOBackCallback(XiaomiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
