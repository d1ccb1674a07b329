/*
 * Callback for the iQIYI account-linking flow driven from LoginFragment. onStart shows a progress
 * dialog stored on the fragment; onFinish and the result paths close it. A bind-webview result
 * opens IqiyiLoginActivity with the next URL. A login result opens SmsLoginActivity. Failures
 * toast the message and code. Success toasts a confirmation and restarts the host activity's
 * intent.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import com.baidu.acctbgbedu.widget.sapi.activity.IqiyiLoginActivity;
import com.baidu.acctbgbedu.widget.sapi.activity.SmsLoginActivity;
import com.baidu.sapi2.callback.IqiyiLoginCallback;
import com.baidu.sapi2.result.IqiyiLoginResult;
import com.baidu.sapi2.result.SapiResult;

class IqiyiLoginHandler extends IqiyiLoginCallback {
    final LoginFragment fragment;

    IqiyiLoginHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        // The dialog is stored on the fragment so that its dismissProgressDialog can close it from
        // any callback.
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "加载中", true);
    }

    @Override
    public void onFinish() {
        fragment.dismissProgressDialog();
    }

    @Override
    public void onBindWebview(IqiyiLoginResult result) {
        // A null result starts nothing. The activity is started for result with request code 1002,
        // carrying nextUrl as "next_url".
        if (result != null) {
            Intent intent = new Intent(fragment.getActivity(), IqiyiLoginActivity.class);
            intent.putExtra("next_url", result.nextUrl);
            fragment.startActivityForResult(intent, 1002);
        }
    }

    @Override
    public void onLogin(IqiyiLoginResult result) {
        Intent intent = new Intent(fragment.getActivity(), SmsLoginActivity.class);
        fragment.startActivity(intent);
        fragment.dismissProgressDialog();
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailure((IqiyiLoginResult) sapiResult);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        showSuccess((IqiyiLoginResult) sapiResult);
    }

    public void showFailure(IqiyiLoginResult result) {
        fragment.dismissProgressDialog();
        // Shows the message with the code in brackets, for example a message "x" with code 5 gives
        // "x(5)".
        Toast.makeText(fragment.getActivity(), String.format("%s(%d)", result.getResultMsg(), Integer.valueOf(result.getResultCode())), Toast.LENGTH_SHORT).show();
    }

    public void showSuccess(IqiyiLoginResult result) {
        Toast.makeText(this.fragment.getActivity(), "爱奇艺帐号打通成功", Toast.LENGTH_LONG).show();
        // Starts the activity again with the Intent that launched it.
        fragment.startActivity(fragment.getActivity().getIntent());
        fragment.dismissProgressDialog();
    }
}
