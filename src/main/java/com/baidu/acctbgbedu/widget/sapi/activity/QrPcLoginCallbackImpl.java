/*
 * Reacts to each step of a QR login for a PC web session, according to the action the callback was
 * built with. A NOTICE success asks the user to confirm in a dialog. The dialog's two buttons call
 * HomeActivity.loginByPcQr again with the same params and either LOGIN or CANCEL, so one scan
 * leads to a second request. LOGIN and CANCEL successes end in a toast, and every failure kind is
 * toasted as message plus code. Progress uses the activity's shared loginProgressDialog, shown in
 * onStart and dismissed in onFinish.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;
import com.baidu.sapi2.callback.QrPcLoginCallback;
import com.baidu.sapi2.result.QrPcLoginResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.enums.QrLoginAction;

import java.util.Map;

class QrPcLoginCallbackImpl extends QrPcLoginCallback {

    final HomeActivity activity;
    /**
     * Fixed for the life of this callback; it picks both the progress text and the branch of
     * handleQrLoginResult that runs.
     */
    final QrLoginAction action;
    /**
     * Reused unchanged by both dialog buttons, so the follow-up request refers to the same scan.
     */
    final Map params;
    /**
     * Supplies the display name for the LOGIN message; the NOTICE dialog reads the name from the
     * session instead.
     */
    final SapiAccount account;

    QrPcLoginCallbackImpl(HomeActivity activity, QrLoginAction action, Map params, SapiAccount account) {
        this.activity = activity;
        this.action = action;
        this.params = params;
        this.account = account;
    }

    @Override
    public void onStart() {
        // Only LOGIN gets the logging-in text; NOTICE and CANCEL both show the loading text.
        activity.loginProgressDialog = ProgressDialog.show(activity, null, action == QrLoginAction.LOGIN ? "登录中" : "加载中", true);
    }

    @Override
    public void onSuccess(SapiResult result) {
        handleQrLoginResult((QrPcLoginResult) result);
    }

    @Override
    public void onFailure(SapiResult result) {
        showFailureToast((QrPcLoginResult) result);
    }

    @Override
    public void onFinish() {
        activity.dismissLoginProgress();
    }

    @Override
    public void onBdussExpired(SapiResult result) {
        showBdussExpiredToast((QrPcLoginResult) result);
    }

    @Override
    public void onIncompleteUser(SapiResult result) {
        showIncompleteUserToast((QrPcLoginResult) result);
    }

    public void handleQrLoginResult(QrPcLoginResult result) {
        switch (action) {
            case NOTICE:
                // A dialog cannot be shown on a finishing activity, whose window may already be
                // gone. In that case the notice is dropped and no follow-up request is sent.
                if (!activity.isFinishing()) {
                    // A missing displayname falls back to "", and the message then names no
                    // account.
                    String username = SapiAccountManager.getInstance().getSession("displayname", "");
                    String msg = String.format("您的帐号%s即将登录百度网页版，如非本人操作，请您取消", username);
                    AlertDialog alertDialog = new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg)
                            .setPositiveButton("确认", new QrLoginClickListener(QrPcLoginCallbackImpl.this)).setNegativeButton("取消", new QrCancelClickListener(QrPcLoginCallbackImpl.this)).create();
                    // The back key and outside touches cannot close the dialog, so it ends only
                    // through a button, and either button sends LOGIN or CANCEL.
                    alertDialog.setCancelable(false);
                    alertDialog.setCanceledOnTouchOutside(false);
                    alertDialog.show();
                }
                break;
            case CANCEL:
                Toast.makeText(activity, "操作已取消", Toast.LENGTH_SHORT).show();
                break;
            case LOGIN:
                // Same rule as the app login message: non-empty country, province and city are
                // joined in order. For example, "A", null and "C" give "AC"; a null result gives
                // no location phrase.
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

                final String successMsg = !TextUtils.isEmpty(locationStr) ? String.format("您的帐号%s%s登录成功！", account.displayname, "在" + locationStr) :
                        String.format("您的帐号%s%s登录成功！", account.displayname, "");
                Toast.makeText(activity, successMsg, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    public void showFailureToast(QrPcLoginResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    public void showBdussExpiredToast(QrPcLoginResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }

    public void showIncompleteUserToast(QrPcLoginResult result) {
        Toast.makeText(activity, String.format("%s(%d)", result.getResultMsg(), result.getResultCode()), Toast.LENGTH_SHORT).show();
    }
}
