/*
 * Handles the result of switching to a game sub-account. On success it takes the user ID from the
 * response and chains into loadGameAcctInfo, whose callback finishes the login and dismisses the
 * loading dialog.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Bundle;

import com.huawei.hwid.openapi.entity.GameSubAcct;
import com.huawei.hwid.openapi.result.LoginParams;
import com.huawei.hwid.openapi.result.ResultUtils;
import com.huawei.hwid.openapi.quicklogin.callback.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 * 切换到游戏子帐号的结果回调
 */
class GoIntoAccountCallback extends LoginParams {
    final SwitchAndEditDialog dialog;

    /**
     * Account the user picked; it is used only for its display name in the switch report.
     */
    final GameSubAcct account;

    GoIntoAccountCallback(SwitchAndEditDialog dialog, GameSubAcct account) {
        this.dialog = dialog;
        this.account = account;
    }

    @Override
    public void onComplete(Bundle bundle) {
        Logger.info("SwitchAndEditActivity", "goIntoThisAccount onComplete");
        boolean isFailed = !ResultUtils.isSuccess(bundle);
        if (!isFailed) {
            try {
                String guestUserId = ResultUtils.getUserId(bundle);
                dialog.loadGameAcctInfo(guestUserId);
            } catch (Exception e) {
                Logger.error("SwitchAndEditActivity", e.getMessage(), e);
                isFailed = true;
            }
        }

        dialog.reportSwitchStatus(account, bundle);

        // Only the failure path hides the loading indicator here, because on success it stays up
        // until the account-info request completes.
        if (isFailed) {
            if (dialog.loadingDialog != null) {
                dialog.loadingDialog.hideLoading();
            }
            Bundle extras = new Bundle();
            extras.putBundle("response", bundle);
            QuickLoginReporter.reportEvent(dialog.activity, 1002, extras);
            dialog.reloadRequired = true;
        }
    }
}
