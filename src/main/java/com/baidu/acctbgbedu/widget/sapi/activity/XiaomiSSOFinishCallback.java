/*
 * Finish callback for the SapiWebView in XiaomiSSOLoginActivity; when the web flow reports finish,
 * the activity is finished with no result set.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class XiaomiSSOFinishCallback implements SapiWebView.OnFinishCallback {

    final XiaomiSSOLoginActivity activity;

    XiaomiSSOFinishCallback(XiaomiSSOLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
