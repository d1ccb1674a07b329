/*
 * Closes the owning activity when the web view reports that its flow has finished; the activity is
 * fixed at construction.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class FillUProfileFinishCallback implements SapiWebView.OnFinishCallback {
    final FillUProfileActivity activity;

    FillUProfileFinishCallback(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.sapi2.SapiWebView.OnFinishCallback
    public void onFinish() {
        this.activity.finish();
    }
}
