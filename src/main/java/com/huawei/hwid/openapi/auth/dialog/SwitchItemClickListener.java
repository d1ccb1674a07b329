/*
 * Handles a tap on a row of the account list in SwitchAndEditDialog. In switch mode the tapped
 * account is entered directly; otherwise the first row is refused with a message, and any other
 * row dismisses the dialog and opens AccountOperation to edit that account. Nothing happens while
 * the dialog reports it cannot operate.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.huawei.hwid.openapi.model.SubAccountInfo;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtil;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 * 切换登录账户
 */
class SwitchItemClickListener implements OnItemClickListener
{
    final SwitchAndEditDialog dialog;
    
    SwitchItemClickListener(SwitchAndEditDialog dialog)
    {
        this.dialog = dialog;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id)
    {
        Logger.info("SwitchAndEditActivity", "onItemClick:" + position);
        
        if (dialog.canOperate())
        {
            // The list's adapter items are expected to be SubAccountInfo; any other type makes
            // this cast throw.
            SubAccountInfo subAccountInfo = (SubAccountInfo) ((ListView) parent).getItemAtPosition(position);
            if (dialog.isSwitch)//切换账号
            {
                // The second argument tells goIntoAccount whether the tapped account is the first
                // row.
                dialog.goIntoAccount(subAccountInfo, position == 0);
            }
            else//进入帐户管理
            {
                if (position == 0)//默认帐号，不允许进入管理
                {
                    dialog.accountManager.show(ResourceUtil.getString(dialog.context, "xh_is_default_user"));
                    // The dialog keeps a record that the first row was tapped, and it stays open.
                    dialog.defaultSelected = true;
                }
                else
                {
                    // The dialog is dismissed before the operation screen is shown in its place.
                    dialog.dismiss();
                    
                    Bundle data = new Bundle();
                    data.putSerializable("subacct", subAccountInfo);
                    // isCreate false marks an edit of the tapped account, and no "num" count is
                    // sent, unlike the add path.
                    data.putBoolean("isCreate", false);
                    data.putBoolean("isSwitch", dialog.isSwitch);
                    dialog.accountManager.show(new AccountOperation(dialog.context, dialog.accountManager, data));
                    dialog.accountManager.getDialog().show();
                }
            }
        }
        else
        {
            return;
        }
    }

}
