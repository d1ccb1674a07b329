/*
 * Finishes AuthWidgetActivity as soon as the SDK web view reports that its flow has finished;
 * nothing else is done.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class WebFinishCallback implements OnFinishCallback {

    final AuthWidgetActivity activity;

    WebFinishCallback(AuthWidgetActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onFinish() {
        activity.finish();
    }
}
