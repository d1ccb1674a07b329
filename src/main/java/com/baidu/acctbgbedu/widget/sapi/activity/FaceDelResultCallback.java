/*
 * Reports the result of a face-delete request that the face menu starts. onStart and onFinish show
 * and hide the profile activity's loading indicator, reached through the menu listener's parent
 * click listener. Each of the three outcomes (expired session, failure and success) casts the
 * SapiResult to FaceDelResult. It then shows a short toast of the service's message followed by
 * its code in parentheses.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.callback.FaceDelCallback;
import com.baidu.sapi2.result.FaceDelResult;
import com.baidu.sapi2.result.SapiResult;

class FaceDelResultCallback extends FaceDelCallback {

    final FaceModifyMenuListener parent;

    FaceDelResultCallback(FaceModifyMenuListener parent) {
        this.parent = parent;
    }

    public void showFaceDelMessage(FaceDelResult result) {
        Toast.makeText(
                this.parent.parent.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }

    public void showFaceDelSuccessMessage(FaceDelResult result) {
        Toast.makeText(
                this.parent.parent.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }

    public void showFaceDelFailure(FaceDelResult result) {
        Toast.makeText(
                this.parent.parent.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    @Override
    public void onBdussExpired(final SapiResult sapiResult) {
        this.showFaceDelMessage((FaceDelResult) sapiResult);
    }



    @Override
    public void onFailure(final SapiResult sapiResult) {
        this.showFaceDelFailure((FaceDelResult) sapiResult);
    }


    @Override
    public void onFinish() {
        this.parent.parent.activity.hideLoading();
    }


    @Override
    public void onStart() {
        this.parent.parent.activity.showLoading();
    }


    @Override
    public void onSuccess(final SapiResult sapiResult) {
        // Success also ends in a toast, so the user sees the service's own message and code. The
        // face-check callback, by contrast, stays silent on success.
        this.showFaceDelSuccessMessage((FaceDelResult) sapiResult);
    }
}
