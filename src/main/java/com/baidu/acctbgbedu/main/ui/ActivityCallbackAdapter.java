/*
 * Adapts the portrait-loading callback to SecondActivity. An error sends the activity's failure
 * result, and a successful load forwards only the URL; the boolean argument is not used.
 */
package com.baidu.acctbgbedu.main.ui;

class ActivityCallbackAdapter implements com.baidu.acctbgbedu.utils.PortraitCallback {
    final SecondActivity activity;

    ActivityCallbackAdapter(SecondActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPortraitError() {
        activity.sendFailureResult();
    }

    @Override
    public void onPortraitLoaded(String url, boolean data) {
        activity.sendUrlResult(url);
    }
}
