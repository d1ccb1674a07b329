/*
 * When the web view asks for fast registration, this opens FastRegActivity for a result, and the
 * reply comes back to LoginActivity.onActivityResult with request code 1003.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

class FastRegHandler implements SapiWebView.FastRegHandler {
    final LoginActivity activity;

    FastRegHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleFastReg() {
        Intent intent = new Intent(activity, FastRegActivity.class);
        activity.startActivityForResult(intent, 1003);

    }
}
