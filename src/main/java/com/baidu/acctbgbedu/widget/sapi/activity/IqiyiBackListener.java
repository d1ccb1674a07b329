/*
 * Back callback from the SDK web view that closes the third-party login activity without setting a
 * result, unlike the success path of the authorization listener.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnBackCallback;

class IqiyiBackListener implements OnBackCallback {
    final IqiyiLoginActivity activity;

    IqiyiBackListener(IqiyiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.finish();
    }
}
