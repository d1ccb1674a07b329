/*
 * Opens VoiceCheckActivity when the web view asks for voice login; it is started without a request
 * code, so LoginActivity gets no result back.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.SapiWebView;

class VoiceLoginHandler implements SapiWebView.VoiceLoginHandler {
    final LoginActivity activity;

    VoiceLoginHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleVoiceLogin() {
        Intent intent = new Intent(activity, VoiceCheckActivity.class);
        activity.startActivity(intent);

    }
}
