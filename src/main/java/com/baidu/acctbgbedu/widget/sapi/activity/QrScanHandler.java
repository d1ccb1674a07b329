/*
 * Any message to this handler opens CaptureActivity for a result, whatever the message holds, and
 * the reply comes back to LoginActivity.onActivityResult with request code 1002.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

import com.baidu.acctbgbedu.widget.sapi.zxing.activity.CaptureActivity;

class QrScanHandler extends Handler {
    final LoginActivity activity;

    QrScanHandler(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        Intent intent = new Intent(activity, CaptureActivity.class);
        activity.startActivityForResult(intent, 1002);
    }
}
