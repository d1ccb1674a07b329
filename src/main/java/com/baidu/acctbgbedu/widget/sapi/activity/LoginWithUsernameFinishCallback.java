package com.baidu.acctbgbedu.widget.sapi.activity;

import com.baidu.sapi2.SapiWebView;

class LoginWithUsernameFinishCallback implements SapiWebView.OnFinishCallback {
    final LoginWithUsernameActivity activity;

    LoginWithUsernameFinishCallback(LoginWithUsernameActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinish() {
        // Finishes without setting a result, so the caller receives RESULT_CANCELED.
        activity.finish();
    }
}
