/*
 * Back callback for the SapiWebView in FillUProfileActivity; each back event is forwarded to the
 * activity's handleBack().
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FillUProfileBackCallback implements SapiWebView.OnBackCallback {

    final FillUProfileActivity activity;

    FillUProfileBackCallback(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
