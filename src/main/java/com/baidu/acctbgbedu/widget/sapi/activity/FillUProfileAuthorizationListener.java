/*
 * Shows the outcome of a profile authorization as a short toast and then closes the owning
 * activity, whether the request failed or succeeded.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.widget.Toast;

import com.baidu.sapi2.shell.listener.AuthorizationListener;

class FillUProfileAuthorizationListener extends AuthorizationListener {
    final FillUProfileActivity activity;

    FillUProfileAuthorizationListener(FillUProfileActivity activity) {
        this.activity = activity;
    }

    @Override // com.baidu.sapi2.shell.listener.AuthorizationListener
    public void onFailed(int i, String str) {
        // The failure toast puts the message first and the code in parentheses, so code 5 with
        // message msg reads "msg(5)".
        Toast.makeText(this.activity, String.format("%s(%d)", str, Integer.valueOf(i)), Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }

    @Override // com.baidu.sapi2.shell.listener.AuthorizationListener
    public void onSuccess() {
        Toast.makeText(this.activity, "正常化成功", Toast.LENGTH_SHORT).show();
        this.activity.finish();
    }
}
