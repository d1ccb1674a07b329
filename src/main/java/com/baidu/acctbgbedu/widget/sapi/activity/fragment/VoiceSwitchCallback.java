/*
 * Reports the outcome of a voice switch setting request started from a VoiceMenuListener, reaching
 * the fragment through that listener's fragment field. onStart shows a progress dialog only while
 * the activity is not finishing and the fragment is attached, and stores it in the fragment's
 * progressDialog field; onFinish asks the fragment to dismiss it. Success and failure toast the
 * bare result message, while an expired session toasts the message with the code in parentheses.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.VoiceSwitchSetCallback;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.VoiceSwitchSetResult;

class VoiceSwitchCallback extends VoiceSwitchSetCallback {
    final VoiceMenuListener listener;

    VoiceSwitchCallback(VoiceMenuListener voiceMenuListener) {
        super();
        this.listener = voiceMenuListener;
    }

    public void showResultWithCode(VoiceSwitchSetResult voiceSwitchSetResult) {
        Toast.makeText(this.listener.fragment.getActivity(), String.format("%s(%d)", new Object[]{voiceSwitchSetResult.getResultMsg(), Integer.valueOf(voiceSwitchSetResult.getResultCode())}), Toast.LENGTH_SHORT).show();
    }

    public void showSuccessMessage(VoiceSwitchSetResult voiceSwitchSetResult) {
        Toast.makeText(this.listener.fragment.getActivity(), voiceSwitchSetResult.getResultMsg(), Toast.LENGTH_SHORT).show();
    }

    public void showFailureMessage(VoiceSwitchSetResult voiceSwitchSetResult) {
        Toast.makeText(this.listener.fragment.getActivity(), voiceSwitchSetResult.getResultMsg(), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        showResultWithCode((VoiceSwitchSetResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureMessage((VoiceSwitchSetResult) sapiResult);
    }

    @Override
    public void onFinish() {
        this.listener.fragment.dismissProgressDialog();
    }

    @Override
    public void onStart() {
        // When this guard fails no dialog is created, so nothing new is stored for onFinish to
        // dismiss.
        if (!this.listener.fragment.getActivity().isFinishing() && this.listener.fragment.isAdded()) {
            this.listener.fragment.progressDialog = ProgressDialog.show(this.listener.fragment.getActivity(), null, "正在打开...", false);
        }
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        showSuccessMessage((VoiceSwitchSetResult) sapiResult);
    }
}
