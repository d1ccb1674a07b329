/*
 * Web view finish callback that closes the login activity it holds, without setting any result
 * itself.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class HuaweiLoginFinishListener implements SapiWebView.OnFinishCallback {
    final HuaweiLoginActivity activity;

    HuaweiLoginFinishListener(HuaweiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
