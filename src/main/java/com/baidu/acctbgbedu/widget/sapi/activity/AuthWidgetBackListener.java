/*
 * Passes the SapiWebView back callback on to AuthWidgetActivity.goBack, so the activity handles
 * back navigation inside the web view.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class AuthWidgetBackListener implements SapiWebView.OnBackCallback {
    final AuthWidgetActivity activity;

    AuthWidgetBackListener(AuthWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onBack() {
        activity.goBack();
    }
}
