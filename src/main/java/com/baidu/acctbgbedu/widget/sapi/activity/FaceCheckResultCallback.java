/*
 * Reports the result of a face-check request that the face menu starts. The account service calls
 * onStart and onFinish around the request, and these show and hide the profile activity's loading
 * indicator. The activity is reached through two parent hops, first the menu listener and then the
 * click listener, so the chain that the click listener builds must stay intact. An expired session
 * or a failure each raises a short toast. Success, account-type conflict, need-verify and
 * not-registered results have no visible effect.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.callback.FaceCheckCallback;
import com.baidu.sapi2.result.FaceCheckResult;
import com.baidu.sapi2.result.SapiResult;

class FaceCheckResultCallback extends FaceCheckCallback {

    final FaceModifyMenuListener parent;

    FaceCheckResultCallback(FaceModifyMenuListener parent) {
        this.parent = parent;
    }

    public void showFaceCheckMessage(FaceCheckResult result) {
        // The toast reads "message(code)". For example, message "fail" with code 400 shows as
        // "fail(400)".
        Toast.makeText(
                this.parent.parent.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    public void onFaceCheckSuccess(FaceCheckResult result) {
        // Do nothing
    }


    public void showFaceCheckFailure(FaceCheckResult result) {
        Toast.makeText(
                this.parent.parent.activity,
                String.format("%s(%d)", result.getResultMsg(), result.getResultCode()),
                Toast.LENGTH_SHORT
        ).show();
    }


    @Override
    public void onAccountTypeConflict(FaceCheckResult result) {
    }

    @Override
    public void onBdussExpired(final SapiResult sapiResult) {
        this.showFaceCheckMessage((FaceCheckResult) sapiResult);
    }

    @Override
    public void onFailure(final SapiResult sapiResult) {
        this.showFaceCheckFailure((FaceCheckResult) sapiResult);
    }

    @Override
    public void onFinish() {
        this.parent.parent.activity.hideLoading();
    }

    @Override
    public void onNeedVerify(FaceCheckResult result) {
    }

    @Override
    public void onNoRegistered(FaceCheckResult result) {
    }

    @Override
    public void onStart() {
        this.parent.parent.activity.showLoading();
    }

    @Override
    public void onSuccess(final SapiResult sapiResult) {
        this.onFaceCheckSuccess((FaceCheckResult) sapiResult);
    }
}
