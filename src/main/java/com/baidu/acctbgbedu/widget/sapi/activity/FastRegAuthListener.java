/*
 * Turns the authorization outcome into an activity result and closes the activity. Success returns
 * code 1001 with no data, and failure returns 1002 with the failure code and message as extras.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Intent;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FastRegAuthListener extends AuthorizationListener {
    final FastRegActivity activity;

    FastRegAuthListener(FastRegActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        activity.setResult(1001);
        activity.finish();
    }

    @Override
    public void onFailed(int resultCode, String resultMsg) {
        Intent intent = new Intent();
        intent.putExtra("result_code", resultCode);
        intent.putExtra("result_msg", resultMsg);

        activity.setResult(1002, intent);
        activity.finish();
    }
}
