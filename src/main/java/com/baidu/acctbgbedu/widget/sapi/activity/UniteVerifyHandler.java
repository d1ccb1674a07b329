/*
 * Opens UniteVerifyActivity when the web view requests unified verification, passing the verify
 * token, the ad text and a fixed return URL as extras.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

class UniteVerifyHandler implements SapiWebView.UniteVerifyHandler {
    final LoginActivity activity;

    UniteVerifyHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleUniteVerify(String verifyToken, String adText) {
        Intent intent = new Intent(activity, UniteVerifyActivity.class);
        intent.putExtra("EXTRA_VERIFY_TOKEN", verifyToken);
        intent.putExtra("EXTRA_RETURN_URL", "http://www.returnpage.example");
        intent.putExtra("EXTRA_AD_TEXT", adText);
        // The activity is started without a request code, so no result comes back to
        // LoginActivity.
        activity.startActivity(intent);
    }
}
