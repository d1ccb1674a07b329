/*
 * Passes the web view's back event to the license activity by calling its goBackOrFinish method.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class LicenseBackCallback implements SapiWebView.OnBackCallback {
    final VoiceLicenseActivity activity;

    LicenseBackCallback(VoiceLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.goBackOrFinish();
    }
}
