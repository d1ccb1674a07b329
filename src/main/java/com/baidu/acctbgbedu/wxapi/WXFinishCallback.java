/*
 * Closes WXEntryActivity when the account web view signals that its flow has finished.
 */
package com.baidu.acctbgbedu.wxapi;

import com.baidu.sapi2.SapiWebView;

class WXFinishCallback implements SapiWebView.OnFinishCallback {

    final WXEntryActivity activity;

    WXFinishCallback(WXEntryActivity activity) {
        this.activity = activity;
    }

    public void onFinish() {
        activity.finish();
    }

}

;
