/*
 * Closes WXEntryActivity when the account web view reports a back action.
 */
package com.baidu.acctbgbedu.wxapi;

import com.baidu.sapi2.SapiWebView;

class WXBackCallback implements SapiWebView.OnBackCallback {

    final WXEntryActivity activity;

    WXBackCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onBack() {
        activity.finish();
    }

}

;
