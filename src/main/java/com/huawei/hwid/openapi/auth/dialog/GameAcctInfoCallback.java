/*
 * Finishes a login by handling the account-info response. On success it stores the raw JSON,
 * passes the account ID to HwIdUtils and caches the user name under the configured user ID plus
 * "userName". Then it reports the outcome and dismisses the loading dialog. A failed response, or
 * an exception while saving, marks the dialog for reload and raises a failure event carrying the
 * response.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Bundle;

import com.huawei.hwid.openapi.utils.JsonUtils;
import com.huawei.hwid.openapi.utils.SharedPrefUtils;
import com.huawei.hwid.openapi.result.LoginParams;
import com.huawei.hwid.openapi.result.ResultUtils;
import com.huawei.hwid.openapi.HwIdUtils;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.callback.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 * 获取帐号信息
 * 
 */
class GameAcctInfoCallback extends LoginParams {
    final SwitchAndEditDialog dialog;

    /**
     * ID that the info was requested for; it is handed to HwIdUtils.saveAccountInfo on success.
     */
    final String userId;

    GameAcctInfoCallback(SwitchAndEditDialog dialog, String userId) {
        this.dialog = dialog;
        this.userId = userId;
    }

    @Override
    public void onComplete(Bundle bundle) {
        Logger.info("SwitchAndEditActivity", "getGameAcctUserInfo onComplete");
        boolean isFailed = !ResultUtils.isSuccess(bundle);
        String name = "";
        if (!isFailed) {
            dialog.showLoading();
            try {
                String responseJson = ResultUtils.getResponseJson(bundle);
                // 帐号信息
                SharedPrefUtils.save(dialog.activity, "userInfo", responseJson);
                HwIdUtils.saveAccountInfo(dialog.activity, QuickLoginConfig.getInstance().getUserId(), null, userId,
                        null);

                // String.valueOf turns a missing userName into the text "null", which is then
                // cached and reported as the name.
                name = String.valueOf(JsonUtils.parseToMap(responseJson).get("userName"));
                SharedPrefUtils.save(dialog.activity, QuickLoginConfig.getInstance().getUserId() + "userName", name);
            } catch (Exception e) {
                Logger.error("SwitchAndEditActivity", e.toString(), e);
                isFailed = true;
            }
        }

        // reportLoginStatus judges the result from the bundle alone, so it does not see exceptions
        // caught above.
        dialog.reportLoginStatus(bundle, name);

        if (isFailed) {
            Bundle extras = new Bundle();
            extras.putBundle("response", bundle);
            QuickLoginReporter.reportEvent(dialog.activity, 1002, extras);
            dialog.reloadRequired = true;
        } else {
            QuickLoginReporter.reportEvent(dialog.activity, 1000, null);
        }

        if (dialog.loadingDialog != null) {
            dialog.loadingDialog.dismiss();
        }
    }
}
