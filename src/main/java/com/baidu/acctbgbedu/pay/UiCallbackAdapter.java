/*
 * Adapts a ResponseCallback to the activity's UI thread. A success with a non-null response posts
 * a SuccessPoster, and any failure posts an ErrorPoster. The request code is ignored in both
 * cases.
 */
package com.baidu.acctbgbedu.pay;

import android.app.Activity;

import com.baidu.commonx.base.app.ResponseCallback;

class UiCallbackAdapter implements ResponseCallback {

    final PayRequest request;
    final Activity   activity;

    UiCallbackAdapter(PayRequest request, Activity activity) {
        this.request = request;
        this.activity = activity;
    }

    @Override
    public void onSuccess(int requestCode, Object response) {
        // A null success response is dropped, so the listener never hears about it.
        if (response != null) {
            activity.runOnUiThread(new SuccessPoster(this, response));
        }
    }

    @Override
    public void onFail(int requestCode, Object reason) {
        activity.runOnUiThread(new ErrorPoster(this, reason));
    }

}
