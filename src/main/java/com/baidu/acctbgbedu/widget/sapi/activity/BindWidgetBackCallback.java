/*
 * Forwards the SAPI web view's back event to BindWidgetActivity.handleBack, so the activity
 * decides how back navigation behaves.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class BindWidgetBackCallback implements SapiWebView.OnBackCallback {
    final BindWidgetActivity activity;

    BindWidgetBackCallback(BindWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.handleBack();
    }
}
