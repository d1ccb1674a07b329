/*
 * Reports the outcome of a QR app login started from LoginActivity. On success it shows the
 * session's display name, plus any location from the response, and closes the activity. Each error
 * case shows its own toast and leaves the activity open, and onFinish dismisses the loading
 * indicator.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.shell.callback.QrAppLoginCallBack;
import com.baidu.sapi2.shell.response.QrAppLoginResponse;
import com.baidu.sapi2.shell.response.SapiResponse;

class QrLoginCallback extends QrAppLoginCallBack {
    final LoginActivity activity;

    QrLoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(SapiResponse response) {
        // The cast expects the library to deliver a QrAppLoginResponse here.
        showLoginSuccessToast((QrAppLoginResponse) response);
    }

    @Override
    public void onFinish() {
        activity.dismissLoading();
    }

    @Override
    public void onSystemError(int code) {
        Toast.makeText(activity, String.format("网络异常，请稍后再试(%d)", code), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onBdussInvalid() {
        Toast.makeText(activity, "用户登录状态失效，请重新登录", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onQrCodeInvalid() {
        Toast.makeText(activity,
                "抱歉，您的登录二维码已过期失效，请刷新网页重新获取", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onUserNotNormalized() {
        Toast.makeText(activity, "用户尚未正常化，无法使用此功能", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onNetworkFailed() {
        Toast.makeText(activity, "网络不通，请稍后再试", Toast.LENGTH_SHORT).show();
    }

    /**
     * Joins country, province and city and skips the empty ones. For example, country "A", an
     * empty province and city "C" give "AC", so the message contains "在AC", and with no location
     * that slot gets "". It expects an active session, because displayname is read without a null
     * check.
     */
    public void showLoginSuccessToast(QrAppLoginResponse response) {
        SapiAccount session = SapiAccountManager.getInstance().getSession();
        String location = "";
        if (response != null) {
            if (!TextUtils.isEmpty(response.country)) {
                location += response.country;
            }
            if (!TextUtils.isEmpty(response.province)) {
                location += response.province;
            }
            if (!TextUtils.isEmpty(response.city)) {
                location += response.city;
            }
        }
        String toastMsg;
        if (!TextUtils.isEmpty(location)) {
            toastMsg = String.format("您的帐号%s%s登录成功！",
                    session.displayname, "在" + location);
        } else {
            toastMsg = String.format("您的帐号%s%s登录成功！",
                    session.displayname, "");
        }
        Toast.makeText(activity, toastMsg, Toast.LENGTH_SHORT).show();
        activity.finish();
    }

}
