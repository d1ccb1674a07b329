/*
 * Closes HuaweiLoginActivity once the SDK's authorization ends, with a short toast for either
 * outcome.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.app.Activity;
import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class HuaweiAuthListener extends AuthorizationListener {

    final HuaweiLoginActivity activity;

    HuaweiAuthListener(HuaweiLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess() {
        Toast.makeText(activity, "登录成功", Toast.LENGTH_SHORT).show();
        // setResult must come before finish for the caller to receive RESULT_OK. The failure path
        // sets no result here and does not show errCode or errMsg.
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    @Override
    public void onFailed(int errCode, String errMsg) {
        Toast.makeText(activity, "登录失败", Toast.LENGTH_SHORT).show();
        activity.finish();
    }
}
