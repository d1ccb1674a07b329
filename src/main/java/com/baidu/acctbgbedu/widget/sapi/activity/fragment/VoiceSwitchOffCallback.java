/*
 * Receives the stages of the request that turns the voice switch off, reaching the account
 * fragment through the menu listener's fragment field. onStart may put a progress dialog into the
 * fragment's progressDialog, and onFinish asks the fragment to dismiss it. Success and failure
 * each toast the plain result message. An expired session toasts the message with its code
 * appended.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.VoiceSwitchSetCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceSwitchSetResult;

class VoiceSwitchOffCallback extends VoiceSwitchSetCallback {

        final VoiceMenuListener listener;

        VoiceSwitchOffCallback(VoiceMenuListener listener) {
            this.listener = listener;
        }

        public void showErrorMessage(VoiceSwitchSetResult voiceSwitchSetResult) {
            // For example, a message "expired" with code 400 is shown as "expired(400)".
            Toast.makeText(listener.fragment.getActivity(), String.format("%s(%d)", voiceSwitchSetResult.getResultMsg(), voiceSwitchSetResult.getResultCode()),
                    Toast.LENGTH_SHORT).show();
        }

        public void showSuccessMessage(VoiceSwitchSetResult voiceSwitchSetResult) {
            Toast.makeText(listener.fragment.getActivity(), voiceSwitchSetResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        }

        public void showFailureMessage(VoiceSwitchSetResult voiceSwitchSetResult) {
            Toast.makeText(listener.fragment.getActivity(), voiceSwitchSetResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBdussExpired(SapiResult sapiResult) {
            showErrorMessage((VoiceSwitchSetResult) sapiResult);
        }

        @Override
        public void onFailure(SapiResult sapiResult) {
            showFailureMessage((VoiceSwitchSetResult) sapiResult);
        }

        @Override
        public void onFinish() {
            // onFinish always asks the fragment to dismiss, even when onStart skipped the dialog.
            listener.fragment.dismissProgressDialog();
        }

        @Override
        public void onStart() {
            // No dialog is shown while the activity is finishing or the fragment is detached. The
            // fragment's field then keeps whatever it held before.
            if (!listener.fragment.getActivity().isFinishing() && listener.fragment.isAdded()) {
                listener.fragment.progressDialog =
                        ProgressDialog.show(listener.fragment.getActivity(), null, "正在关闭...", false);
            }
        }

        @Override
        public void onSuccess(SapiResult sapiResult) {
            showSuccessMessage((VoiceSwitchSetResult) sapiResult);
        }
    }
