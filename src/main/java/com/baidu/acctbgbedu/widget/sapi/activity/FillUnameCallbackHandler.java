/*
 * Turns the callbacks of a username-fill request into feedback on the owning activity. onStart
 * shows a non-cancelable progress dialog and stores it in the activity's progressDialog field, and
 * onFinish dismisses that stored dialog, so the two must run in that order for the dismiss to
 * reach a dialog. Each result callback casts its SapiResult to FillUsernameResult and passes it to
 * a matching handle method that shows a toast. Only the success path closes the activity; every
 * other outcome leaves it open.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.ProgressDialog;
import android.widget.Toast;

import com.baidu.sapi2.callback.FillUsernameCallback;
import com.baidu.sapi2.result.FillUsernameResult;
import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.utils.L;

class FillUnameCallbackHandler extends FillUsernameCallback {
    final FillUnameActivity activity;

    FillUnameCallbackHandler(FillUnameActivity fillUnameActivity) {
        this.activity = fillUnameActivity;
    }

    /**
     * An expired session shows message and code, then moves focus back to the username input so
     * the user can try again without leaving.
     */
    public void handleBdussExpired(FillUsernameResult fillUsernameResult) {
        Toast.makeText(this.activity, String.format("%s(%d)", fillUsernameResult.getResultMsg(), Integer.valueOf(fillUsernameResult.getResultCode())), Toast.LENGTH_SHORT).show();
        this.activity.usernameInput.requestFocus();
    }

    public void handleSuccess(FillUsernameResult fillUsernameResult) {
        Toast.makeText(this.activity, fillUsernameResult.getResultMsg(), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    /**
     * Failure only shows the toast, formatted as message then code in parentheses, for example
     * "msg(3)"; the activity stays open.
     */
    public void handleFailure(FillUsernameResult fillUsernameResult) {
        Toast.makeText(this.activity, String.format("%s(%d)", fillUsernameResult.getResultMsg(), Integer.valueOf(fillUsernameResult.getResultCode())), Toast.LENGTH_SHORT).show();
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onUserHaveUsername(FillUsernameResult fillUsernameResult) {
        Toast.makeText(this.activity, String.format("%s(%d)", fillUsernameResult.getResultMsg(), Integer.valueOf(fillUsernameResult.getResultCode())), Toast.LENGTH_SHORT).show();
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onStart() {
        try {
            FillUnameActivity fillUnameActivity = this.activity;
            // Any throwable from building or showing the dialog is logged and swallowed, so the
            // request's callbacks keep running.
            fillUnameActivity.progressDialog = ProgressDialog.show(fillUnameActivity, null, "补填中...", false);
        } catch (Throwable th) {
            L.e(th);
        }
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onFinish() {
        try {
            // Errors here, such as no dialog having been stored by onStart, are logged rather than
            // propagated.
            this.activity.progressDialog.dismiss();
        } catch (Throwable th) {
            L.e(th);
        }
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onSuccess(SapiResult sapiResult) {
        handleSuccess((FillUsernameResult) sapiResult);
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onFailure(SapiResult sapiResult) {
        handleFailure((FillUsernameResult) sapiResult);
    }

    @Override // com.baidu.sapi2.callback.FillUsernameCallback
    public void onBdussExpired(SapiResult sapiResult) {
        handleBdussExpired((FillUsernameResult) sapiResult);
    }
}
