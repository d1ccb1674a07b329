/*
 * Receives the stages of a get-user-info request for the account fragment. onStart may place a
 * progress dialog in the fragment's progressDialog field, and onFinish has the fragment dismiss
 * it. On success it checks the returned username and opens the fill-username screen only when the
 * name is missing; otherwise it shows a toast. Expired sessions and failures show the result
 * message as a toast, and failures also append the code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.widget.sapi.activity.FillUnameActivity;
import com.baidu.sapi2.callback.GetUserInfoCallback;
import com.baidu.sapi2.result.GetUserInfoResult;
import com.baidu.sapi2.result.SapiResult;

class UserInfoCallback extends GetUserInfoCallback {

        final AccountFragment fragment;

        UserInfoCallback(AccountFragment fragment) {
            this.fragment = fragment;
        }

        public void showMessage(GetUserInfoResult getUserInfoResult) {
            Toast.makeText(fragment.getActivity(), getUserInfoResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        }

        public void handleUserInfo(GetUserInfoResult getUserInfoResult) {
            // TextUtils.isEmpty treats both null and "" as no username, so either case leads to
            // FillUnameActivity.
            if (TextUtils.isEmpty(getUserInfoResult.username)) {
                fragment.startActivity(new Intent(fragment.getActivity(), FillUnameActivity.class));
            } else {
                Toast.makeText(fragment.getActivity(), "该用户已有用户名", Toast.LENGTH_SHORT).show();
            }
        }

        public void showErrorMessage(GetUserInfoResult getUserInfoResult) {
            // For example, a message "error" with code 400 is shown as "error(400)".
            Toast.makeText(fragment.getActivity(), String.format("%s(%d)", getUserInfoResult.getResultMsg(), getUserInfoResult.getResultCode()),
                    Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onBdussExpired(SapiResult sapiResult) {
            showMessage((GetUserInfoResult) sapiResult);
        }

        @Override
        public void onFailure(SapiResult sapiResult) {
            showErrorMessage((GetUserInfoResult) sapiResult);
        }

        @Override
        public void onFinish() {
            fragment.dismissProgressDialog();
        }

        @Override
        public void onStart() {
            // The dialog is shown only while the activity is not finishing and the fragment is
            // attached. When it is skipped, the fragment's progressDialog keeps its previous value
            // for onFinish to dismiss.
            if (!fragment.getActivity().isFinishing() && fragment.isAdded()) {
                fragment.progressDialog =
                        ProgressDialog.show(fragment.getActivity(), null, "用户信息获取中...", false);
            }
        }

        @Override
        public void onSuccess(SapiResult sapiResult) {
            handleUserInfo((GetUserInfoResult) sapiResult);
        }
    }
