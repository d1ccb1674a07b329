/*
 * Closes the fast-registration activity once the web view reports that its flow has finished.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class FastRegFinishListener implements OnFinishCallback {

    final FastRegActivity activity;

    FastRegFinishListener(FastRegActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        this.activity.finish();
    }



}
