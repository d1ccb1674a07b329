/*
 * Handles a touch on the dialog's add-account icon. If the dialog already holds as many accounts
 * as the configured count allows, it shows a limit message; otherwise, when the dialog permits
 * operations, it dismisses the dialog and shows an AccountOperation screen in create mode.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnTouchListener;
import android.widget.ImageView;

import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtil;

/**
 * 添加用户按钮的触摸监听
 */
class AddAccountTouchListener implements OnTouchListener
{
    final SwitchAndEditDialog dialog;
    private ImageView addIcon = null;
    
    public AddAccountTouchListener(SwitchAndEditDialog dialog, ImageView addIcon)
    {
        this.dialog = dialog;
        this.addIcon = addIcon;
    }
    
    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Limit check: with a configured count of 4, a dialog holding 5 accounts gives 5 <= 5 and
        // shows the limit message, while 4 accounts gives 5 <= 4 and falls through.
        if (QuickLoginConfig.getInstance().getAccountCount() + 1 <= dialog.accountCount)
        {
            dialog.accountManager.show(ResourceUtil.getString(dialog.context, "xh_sub_account_limit"));
        }
        else if (dialog.canOperate())
        {
            addIcon.setBackgroundResource(ResourceUtil.getDrawable(dialog.context, "xh_ic_add_press"));

            dialog.dismiss();
            
            // Unlike the edit path in SwitchItemClickListener, create mode passes the dialog's
            // current user and the present account count as "num".
            Bundle data = new Bundle();
            data.putSerializable("subacct", dialog.currentUser);
            data.putBoolean("isCreate", true);
            data.putBoolean("isSwitch", dialog.isSwitch);
            int num = dialog.accountCount;
            data.putInt("num", num);
            dialog.accountManager.show(new AccountOperation(dialog.context, dialog.accountManager, data));
            dialog.accountManager.getDialog().show();
            
        }
        // Returning false leaves the event unconsumed, and onTouch runs for each motion event of a
        // touch, not only on release.
        return false;
    }
}
