/*
 * Receives face check callbacks for an AccountFragment and shows their outcome in its UI. onStart
 * stores a new indeterminate progress dialog in the fragment's progressDialog field and onFinish
 * asks the fragment to dismiss it, so the two depend on that shared field. Failures and expired
 * sessions cast the generic SapiResult to FaceCheckResult and show a short toast, success is
 * forwarded to onCheckSuccess, and the account conflict, verify and not-registered outcomes do
 * nothing.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.FaceCheckCallback;
import com.baidu.sapi2.result.FaceCheckResult;
import com.baidu.sapi2.result.SapiResult;

class FaceCheckCallbackHandler extends FaceCheckCallback {
    final AccountFragment fragment;

    FaceCheckCallbackHandler(AccountFragment accountFragment) {
        super();
        this.fragment = accountFragment;
    }

    @Override
    public void onAccountTypeConflict(FaceCheckResult faceCheckResult) {
    }

    public void onCheckSuccess(FaceCheckResult faceCheckResult) {
    }

    public void showExpiredResult(FaceCheckResult faceCheckResult) {
        // The toast text is the message followed by the code in parentheses, so a message "X" with
        // code 400 shows as "X(400)".
        Toast.makeText(this.fragment.getActivity(), String.format("%s(%d)", new Object[]{faceCheckResult.getResultMsg(), Integer.valueOf(faceCheckResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    public void showFailureResult(FaceCheckResult faceCheckResult) {
        Toast.makeText(this.fragment.getActivity(), String.format("%s(%d)", new Object[]{faceCheckResult.getResultMsg(), Integer.valueOf(faceCheckResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        showExpiredResult((FaceCheckResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureResult((FaceCheckResult) sapiResult);
    }

    @Override
    public void onFinish() {
        this.fragment.dismissProgressDialog();
    }

    @Override
    public void onNeedVerify(FaceCheckResult faceCheckResult) {
    }

    @Override
    public void onNoRegistered(FaceCheckResult faceCheckResult) {
    }

    @Override
    public void onStart() {
        this.fragment.progressDialog = ProgressDialog.show(this.fragment.getActivity(), null, "请稍后...", true);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        onCheckSuccess((FaceCheckResult) sapiResult);
    }
}
