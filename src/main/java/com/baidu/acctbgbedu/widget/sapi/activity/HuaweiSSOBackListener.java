/*
 * Back callback from the SDK web view. On any back request it closes the SSO login activity
 * without setting a result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class HuaweiSSOBackListener implements SapiWebView.OnBackCallback {
    final HuaweiSSOLoginActivity activity;

    HuaweiSSOBackListener(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
