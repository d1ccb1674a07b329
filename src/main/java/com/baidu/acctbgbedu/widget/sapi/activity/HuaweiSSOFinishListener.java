/*
 * Finish callback from the SDK web view that closes the SSO login activity. Like the back
 * callback, it sets no result.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class HuaweiSSOFinishListener implements SapiWebView.OnFinishCallback {
    final HuaweiSSOLoginActivity activity;

    HuaweiSSOFinishListener(HuaweiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
