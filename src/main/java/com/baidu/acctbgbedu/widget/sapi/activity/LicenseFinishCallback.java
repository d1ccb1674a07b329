/*
 * Finishes the license activity when the web view reports finish, without setting any result
 * first.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class LicenseFinishCallback implements SapiWebView.OnFinishCallback {
    final VoiceLicenseActivity activity;

    LicenseFinishCallback(VoiceLicenseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
