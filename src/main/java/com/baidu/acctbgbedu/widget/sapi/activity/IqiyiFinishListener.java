/*
 * Finish callback from the SDK web view. It closes the third-party login activity and, like the
 * back callback, leaves the result unset.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView.OnFinishCallback;

class IqiyiFinishListener implements OnFinishCallback {
    final IqiyiLoginActivity activity;

    IqiyiFinishListener(IqiyiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        activity.finish();
    }
}
