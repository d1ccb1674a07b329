/*
 * Renders the account list once a message arrives whose obj is a map holding the accounts under
 * "list". The dialog's constructor posts it from the cached list, and SubAcctCallback posts it
 * after a fetch. handleMessage rebuilds the dialog's views, picks the selected row and sets button
 * and footer visibility from the count, the mode and the sub-account setting. It then installs an
 * AccountListAdapter and sizes the list.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.huawei.hwid.openapi.HwIdUtils;
import com.huawei.hwid.openapi.entity.GameSubAcct;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.callback.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

class DialogHandler extends Handler {
    final SwitchAndEditDialog dialog;

    DialogHandler(SwitchAndEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        try {
            // initViews has to run first because the visibility calls below use the view fields it
            // assigns.
            dialog.initViews();
            dialog.show();
            Map hashMap = (HashMap) msg.obj;
            // Copying into a new list keeps the adapter's list object separate from the one in the
            // posted map.
            List list = new ArrayList();
            list.addAll((ArrayList) hashMap.get("list"));
            dialog.accountCount = list.size();

            // Each match overwrites selectedIndex, so the last account whose user ID equals the
            // stored map's userID wins. With no match, the previous value (0 at construction)
            // stays.
            for (int i = 0; i < list.size(); i++) {
                if (((GameSubAcct) list.get(i)).getUserId().equals(HwIdUtils.getAccountMap().get("userID"))) {
                    dialog.selectedIndex = i;

                }
            }

            Logger.info("SwitchAndEditActivity", "default and game:" + list.size());
            // More than one entry removes the hidden add button. Only switch mode then shows the
            // settings and add buttons, and it shows the footer only when sub-accounts are
            // enabled.
            if (list.size() > 1) {
                dialog.addButtonHidden.setVisibility(View.GONE);
                // 进入切换
                if (dialog.isSwitch) {
                    if (QuickLoginConfig.getInstance().isSubAcctEnabled()) {
                        dialog.footerLayout.setVisibility(View.VISIBLE);
                        dialog.dividerLine.setVisibility(View.VISIBLE);
                    } else {
                        dialog.dividerLine.setVisibility(View.GONE);
                    }
                    dialog.settingButton.setVisibility(View.VISIBLE);
                    // 添加帐号
                    dialog.addButton.setVisibility(View.VISIBLE);

                } else {
                    dialog.settingButton.setVisibility(View.GONE);
                    // 添加帐号
                    dialog.addButton.setVisibility(View.GONE);
                    dialog.dividerLine.setVisibility(View.GONE);
                    dialog.settingButton.setVisibility(View.GONE);

                    dialog.footerLayout.setVisibility(View.GONE);

                }
            } else {
                // With one entry or none, addButtonHidden replaces addButton and the settings
                // button stays off in both modes.
                dialog.settingButton.setVisibility(View.GONE);
                // 添加帐号
                dialog.addButton.setVisibility(View.GONE);
                dialog.addButtonHidden.setVisibility(View.VISIBLE);
                if (QuickLoginConfig.getInstance().isSubAcctEnabled()) {
                    dialog.footerLayout.setVisibility(View.VISIBLE);

                }
                dialog.dividerLine.setVisibility(View.GONE);
            }
            dialog.accountAdapter = new AccountListAdapter(dialog, list);
            dialog.subAcctListView.setAdapter(dialog.accountAdapter);
            dialog.adjustListHeight(dialog.activity);

            if (dialog.loadingDialog != null) {
                dialog.loadingDialog.hideLoading();
            }
        } catch (Exception e) {
            // Catches view and data errors alike, such as a null user ID in the loop above. It
            // hides the loading indicator so it cannot stay on screen, then raises a
            // render-failure event.
            Logger.error("SwitchAndEditActivity", e.getMessage(), e);
            if (dialog.loadingDialog != null) {
                dialog.loadingDialog.hideLoading();
            }
            // 渲染页面异常
            QuickLoginReporter.reportEvent(dialog.activity, 1010, null);
        }
    }
}
