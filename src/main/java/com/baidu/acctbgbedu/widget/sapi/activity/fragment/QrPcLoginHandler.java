/*
 * Callback for one step of PC QR login, parameterised by the QrLoginAction it was created for.
 * onStart shows a progress dialog whose text depends on the action, and onFinish dismisses it. On
 * success, LOGIN toasts the account name and location, and CANCEL toasts a cancellation notice.
 * NOTICE opens a non-cancelable confirmation dialog whose buttons call
 * LoginFragment.dispatchPcQrLogin again with LOGIN or CANCEL and the same params. Expired-session,
 * incomplete-user and failure results each toast the message and code.
 */
package com.baidu.acctbgbedu.widget.sapi.activity.fragment;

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

class QrPcLoginHandler extends QrPcLoginCallback {
    final LoginFragment fragment;
    /**
     * Chooses the progress text in onStart and the branch taken in handleAction.
     */
    final QrLoginAction action;
    /**
     * Passed back unchanged to dispatchPcQrLogin by the dialog buttons, so the follow-up request
     * uses the same QR parameters.
     */
    final Map params;
    /**
     * Only the LOGIN branch reads it, for the display name in the success toast.
     */
    final SapiAccount account;

    QrPcLoginHandler(LoginFragment fragment, QrLoginAction action, Map params, SapiAccount account) {
        this.fragment = fragment;
        this.action = action;
        this.params = params;
        this.account = account;
    }

    @Override
    public void onStart() {
        fragment.progressDialog = ProgressDialog.show(fragment.getActivity(), null, action == QrLoginAction.LOGIN ? "登录中" : "加载中", true);
    }

    @Override
    public void onFinish() {
        fragment.dismissProgressDialog();
    }

    @Override
    public void onBdussExpired(SapiResult sapiResult) {
        showExpiredToast((QrPcLoginResult) sapiResult);
    }

    @Override
    public void onFailure(SapiResult sapiResult) {
        showFailureToast((QrPcLoginResult) sapiResult);
    }

    @Override
    public void onIncompleteUser(SapiResult sapiResult) {
        showIncompleteToast((QrPcLoginResult) sapiResult);
    }

    @Override
    public void onSuccess(SapiResult sapiResult) {
        handleAction((QrPcLoginResult) sapiResult);
    }

    public void handleAction(QrPcLoginResult result) {
        if (action == QrLoginAction.LOGIN) {
            // Builds the location like QrAppLoginHandler does: non-empty country, province and
            // city joined with no separator.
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
            if (TextUtils.isEmpty(detailLocation)) {
                formatArgs = new Object[]{account.displayname, ""};
                text = String.format("您的帐号%s%s登录成功！", formatArgs);
                Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
                return;
            }
            formatArgs = new Object[]{account.displayname, "在" + detailLocation};
            text = String.format("您的帐号%s%s登录成功！", formatArgs);
            Toast.makeText(fragment.getActivity(), text, Toast.LENGTH_SHORT).show();
            return;
        } else if (action == QrLoginAction.CANCEL) {
            Toast.makeText(fragment.getActivity(), "操作已取消", Toast.LENGTH_SHORT).show();
            return;
        } else if (action == QrLoginAction.NOTICE) {
            // The dialog is shown only while the fragment is added and its activity is not
            // finishing. Otherwise the NOTICE result is dropped with no dialog.
            if (!(!fragment.isAdded() || fragment.getActivity().isFinishing())) {
                // Falls back to "" when the session has no display name, so the message still
                // formats.
                String userName = SapiAccountManager.getInstance().getSession("displayname", "");
                AlertDialog alertDialog = new AlertDialog.Builder(fragment.getActivity()).setTitle("提示").setMessage(String.format("您的帐号%s即将登录百度网页版，如非本人操作，请您取消", new Object[]{userName})).setPositiveButton("确认", new QrLoginClickListener(this)).setNegativeButton("取消", new QrCancelClickListener(this)).create();
                // Back and outside taps cannot close the dialog, so the user must pick one of the
                // two buttons, and each one dispatches a follow-up action.
                alertDialog.setCancelable(false);
                alertDialog.setCanceledOnTouchOutside(false);
                alertDialog.show();
                return;
            }
            return;
        } else {
            // Any other action shows nothing on success.
            return;
        }
    }

    /**
     * The expired, incomplete and failure toasts all use the same "message(code)" form, for
     * example "x(5)".
     */
    public void showExpiredToast(QrPcLoginResult result) {
        Toast.makeText(fragment.getActivity(), String.format("%s(%d)", result.getResultMsg(), Integer.valueOf(result.getResultCode())), Toast.LENGTH_SHORT).show();
    }

    public void showIncompleteToast(QrPcLoginResult result) {
        Toast.makeText(fragment.getActivity(), String.format("%s(%d)", result.getResultMsg(), Integer.valueOf(result.getResultCode())), Toast.LENGTH_SHORT).show();
    }

    public void showFailureToast(QrPcLoginResult result) {
        Toast.makeText(fragment.getActivity(), String.format("%s(%d)", result.getResultMsg(), Integer.valueOf(result.getResultCode())), Toast.LENGTH_SHORT).show();
    }
}
