/*
 * Ends the auth widget screen on success by returning the received authorize sid to the caller
 * under the extra EXTRA_AUTH_SID with RESULT_OK, then finishing the activity.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.content.Intent;

import com.baidu.sapi2.SapiWebView.AuthWidgetCallback;

class AuthWidgetSuccessCallback implements AuthWidgetCallback {
    final AuthWidgetActivity activity;

    AuthWidgetSuccessCallback(AuthWidgetActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(String authorizeSid) {
        Intent data = new Intent();
        data.putExtra("EXTRA_AUTH_SID", authorizeSid);
        activity.setResult(Activity.RESULT_OK, data);
        activity.finish();
    }
}
