/*
 * Reports the result of a face deletion started from a FaceModifyClickListener, reaching the
 * AccountFragment through that listener's fragment field. onStart puts an indeterminate progress
 * dialog into the fragment's progressDialog field and onFinish asks the fragment to dismiss it.
 * Success, failure and expired-session results are each cast from SapiResult to FaceDelResult and
 * shown as a short toast of message and code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.FaceDelCallback;
import com.baidu.sapi2.result.FaceDelResult;
import com.baidu.sapi2.result.SapiResult;

class FaceDelCallbackHandler extends FaceDelCallback {
    final FaceModifyClickListener listener;

    FaceDelCallbackHandler(FaceModifyClickListener faceModifyClickListener) {
        super();
        this.listener = faceModifyClickListener;
    }

    public void showExpiredResult(FaceDelResult faceDelResult) {
        Toast.makeText(this.listener.fragment.getActivity(), String.format("%s(%d)", new Object[]{faceDelResult.getResultMsg(), Integer.valueOf(faceDelResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    public void showSuccessResult(FaceDelResult faceDelResult) {
        Toast.makeText(this.listener.fragment.getActivity(), String.format("%s(%d)", new Object[]{faceDelResult.getResultMsg(), Integer.valueOf(faceDelResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    public void showFailureResult(FaceDelResult faceDelResult) {
        Toast.makeText(this.listener.fragment.getActivity(), String.format("%s(%d)", new Object[]{faceDelResult.getResultMsg(), Integer.valueOf(faceDelResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        // The cast depends on the service passing a FaceDelResult here; any other SapiResult
        // subtype would throw ClassCastException.
        showExpiredResult((FaceDelResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureResult((FaceDelResult) sapiResult);
    }

    @Override
    public void onFinish() {
        this.listener.fragment.dismissProgressDialog();
    }

    @Override
    public void onStart() {
        this.listener.fragment.progressDialog = ProgressDialog.show(this.listener.fragment.getActivity(), null, "请稍后...", true);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        showSuccessResult((FaceDelResult) sapiResult);
    }
}
