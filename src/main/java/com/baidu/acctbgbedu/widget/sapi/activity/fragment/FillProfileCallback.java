/*
 * Receives the stages of a fill-user-profile request for the account fragment. onStart stores a
 * progress dialog in the fragment's progressDialog field, and onFinish asks the fragment to
 * dismiss it. The outcome callbacks show toasts. Each outcome arrives as a SapiResult and is cast
 * to FillUserProfileResult before use. A failure also hands control back to the fragment's
 * simplified fill-profile flow.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.FillUserProfileCallback;
import com.baidu.sapi2.result.FillUserProfileResult;
import com.baidu.sapi2.result.SapiResult;

class FillProfileCallback extends FillUserProfileCallback {

        final AccountFragment fragment;

        FillProfileCallback(AccountFragment fragment) {
            this.fragment = fragment;
        }

        public void showFailureMessage(FillUserProfileResult fillUserProfileResult) {
            Toast.makeText(fragment.getActivity(),
                    String.format("%s(%d)", fillUserProfileResult.getResultMsg(), fillUserProfileResult.getResultCode()),
                    Toast.LENGTH_SHORT).show();
        }

        public void showSuccessMessage(FillUserProfileResult fillUserProfileResult) {
            Toast.makeText(fragment.getActivity(), fillUserProfileResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        }

        public void handleFailure(FillUserProfileResult fillUserProfileResult) {
            Toast.makeText(fragment.getActivity(), fillUserProfileResult.getResultMsg(), Toast.LENGTH_SHORT).show();
            // After the toast, a failure routes into the fragment's simplified fill-profile flow
            // instead of ending the attempt.
            fragment.startSimplifiedFillProfile();
        }

        @Override
        public void onBdussExpired(SapiResult sapiResult) {
            showFailureMessage((FillUserProfileResult) sapiResult);
        }

        @Override
        public void onCompleteUser(FillUserProfileResult fillUserProfileResult) {
            // The message is shown with the result code in parentheses; for example, a message
            // "done" with code 0 shows as "done(0)".
            Toast.makeText(fragment.getActivity(),
                    String.format("%s(%d)", fillUserProfileResult.getResultMsg(), fillUserProfileResult.getResultCode()),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFailure(SapiResult sapiResult) {
            handleFailure((FillUserProfileResult) sapiResult);
        }

        @Override
        public void onFinish() {
            fragment.dismissProgressDialog();
        }

        @Override
        public void onStart() {
            // The indeterminate dialog is written straight into the fragment's field so that the
            // fragment's dismissProgressDialog can close it when onFinish runs.
            fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "绑定中...", true);
        }

        @Override
        public void onSuccess(SapiResult sapiResult) {
            showSuccessMessage((FillUserProfileResult) sapiResult);
        }
    }
