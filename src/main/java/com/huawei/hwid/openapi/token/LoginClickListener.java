/*
 * Opens the account switch dialog when the login view is clicked. It shares TokenAuthorizer's
 * canLogin flag with TokenCheckTask, so one click ends both further clicks and later token checks.
 */
package com.huawei.hwid.openapi.token;

import android.view.View;
import android.view.View.OnClickListener;

import com.huawei.hwid.openapi.auth.dialog.SwitchAndEditDialog;
import com.huawei.hwid.openapi.quicklogin.datatype.StatEvent;
import com.huawei.hwid.openapi.quicklogin.util.report.EventReporter;

/**
 *
 * 登录事件
 * 清理loading状态
 */
class LoginClickListener implements OnClickListener
{
    final TokenAuthorizer owner;
    
    LoginClickListener(TokenAuthorizer owner)
    {
        this.owner = owner;
    }
    
    @Override
    public void onClick(View v)
    {
        if (owner.canLogin)
        {
            // Clearing the flag first makes repeat clicks do nothing and stops TokenCheckTask.run
            // from requesting a token.
            owner.canLogin = false;
            owner.resetLoading();
            owner.callback.show(new SwitchAndEditDialog(owner.context, owner.callback, true));
            StatEvent statEvent = new StatEvent(owner.context.getApplicationContext(), "11");
            EventReporter.getInstance().reportEnd(owner.context.getApplicationContext(), statEvent);
        }
    }
    
}
