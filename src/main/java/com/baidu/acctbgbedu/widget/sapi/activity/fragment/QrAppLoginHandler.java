/*
 * Callback for logging in through an app QR code. onStart shows a modal progress dialog stored on
 * the fragment, and onFinish dismisses it. Success toasts the session account's display name, with
 * a location built from the result when one is present. Failure toasts the result message and
 * code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.QrAppLoginResult;
import com.baidu.sapi2.result.SapiResult;

class QrAppLoginHandler implements SapiCallback {
    final LoginFragment fragment;

    QrAppLoginHandler(LoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onStart() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, "登录中", true);
    }

    @Override
    public void onFinish() {
        fragment.dismissProgressDialog();
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        showLoginSuccess((QrAppLoginResult) sapiResult);
    }

    public void showLoginSuccess(QrAppLoginResult result) {
        // The name shown comes from the current session, not from the result.
        SapiAccount account = SapiAccountManager.getInstance().getSession();
        // Joins the non-empty country, province and city in that order, with no separator. For
        // example, country "A", province empty and city "C" gives "AC". A null result leaves the
        // location empty.
        String detailLocation = "";
        if (result != null) {
            if (!TextUtils.isEmpty(result.country)) {
                detailLocation = detailLocation + result.country;
            }
            if (!TextUtils.isEmpty(result.province)) {
                detailLocation = detailLocation + result.province;
            }
            if (!TextUtils.isEmpty(result.city)) {
                detailLocation = detailLocation + result.city;
            }
        }
        Object[] formatArgs;
        String text;
        // With no location, the second slot is empty. Otherwise it is "在" followed by the
        // location, so the location reads inside the same sentence.
        if (TextUtils.isEmpty(detailLocation)) {
            formatArgs = new Object[]{account.displayname, ""};
            text = String.format("您的帐号%s%s登录成功！", formatArgs);
            Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
            return;
        }
        formatArgs = new Object[]{account.displayname, "在" + detailLocation};
        text = String.format("您的帐号%s%s登录成功！", formatArgs);
        Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showLoginFailure((QrAppLoginResult) sapiResult);
    }

    public void showLoginFailure(QrAppLoginResult result) {
        // Uses the same "message(code)" form as the other failure toasts.
        Toast.makeText(fragment.getActivity(), String.format("%s(%d)", result.getResultMsg(), Integer.valueOf(result.getResultCode())), Toast.LENGTH_SHORT).show();
    }

}
