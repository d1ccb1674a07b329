/*
 * Finishes HuaweiLoginActivity when the SDK web view reports a back action; no result is set here.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class WebBackCallback implements OnBackCallback {

    final HuaweiLoginActivity activity;

    WebBackCallback(HuaweiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
