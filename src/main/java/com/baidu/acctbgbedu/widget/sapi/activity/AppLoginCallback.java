/*
 * Reports the result of an app login request to the user on a HomeActivity. The SDK calls onStart,
 * then onSuccess or onFailure, then onFinish. onStart stores a blocking progress dialog in the
 * activity's shared loginProgressDialog field, and onFinish asks the activity to dismiss it. On
 * success the activity switches to its logged-in view, and a toast names the session's account,
 * with a location when one is known.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.SapiCallback;
import com.baidu.sapi2.result.QrAppLoginResult;
import com.baidu.sapi2.result.SapiResult;

class AppLoginCallback implements SapiCallback {

    final HomeActivity activity;

    AppLoginCallback(HomeActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onStart() {
        activity.loginProgressDialog = ProgressDialog.show(activity, null, "登录中", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        // The cast requires the request to deliver a QrAppLoginResult; any other SapiResult
        // subclass throws ClassCastException.
        showLoginSuccess((QrAppLoginResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        showLoginFailure((QrAppLoginResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoginProgress();
    }

    public void showLoginSuccess(QrAppLoginResult result) {
        activity.showLoggedInState();
        SapiAccount sapiAccount = SapiAccountManager.getInstance().getSession();
        // Non-empty parts are appended in country, province, city order. For example, country "A",
        // an empty province and city "C" give "AC", which the message below prefixes with its
        // location word. A null result leaves this empty.
        String locationStr = "";
        if (result != null) {
            if (!TextUtils.isEmpty(result.country)) {
                locationStr += result.country;
            }
            if (!TextUtils.isEmpty(result.province)) {
                locationStr += result.province;
            }
            if (!TextUtils.isEmpty(result.city)) {
                locationStr += result.city;
            }
        }

        // With an empty location the second %s receives "", so the text simply has no location
        // phrase.
        final String successMsg = !TextUtils.isEmpty(locationStr) ? String.format("您的帐号%s%s登录成功！", sapiAccount.displayname, "在" + locationStr) :
                String.format("您的帐号%s%s登录成功！", sapiAccount.displayname, "");
        Toast.makeText(activity, successMsg, Toast.LENGTH_SHORT).show();
    }

    public void showLoginFailure(QrAppLoginResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }
}
