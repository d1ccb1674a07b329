/*
 * Every message becomes a call to LoginActivity.onLoginMessage, whatever its what or data, and it
 * runs on the looper of the thread that created the handler.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.os.Handler;
import android.os.Message;

class LoginActivityHandler extends Handler {
    final LoginActivity activity;

    LoginActivityHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        activity.onLoginMessage();
    }
}
