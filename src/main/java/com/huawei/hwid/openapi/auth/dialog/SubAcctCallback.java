/*
 * Turns the server's sub-account list response into GameSubAcct objects and hands them to the
 * dialog. The list is cached in the account manager and then posted to the dialog's handler under
 * "list", where DialogHandler renders it. A positive integer allowSubAcctNum also updates
 * QuickLoginConfig. A failed response or any parsing exception hides the loading indicator and
 * reports a list-load failure carrying the response and the current mode.
 */
package com.huawei.hwid.openapi.auth.dialog;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

import com.huawei.hwid.openapi.entity.GameSubAcct;
import com.huawei.hwid.openapi.utils.JsonUtils;
import com.huawei.hwid.openapi.result.LoginParams;
import com.huawei.hwid.openapi.result.ResultUtils;
import com.huawei.hwid.openapi.quicklogin.QuickLoginConfig;
import com.huawei.hwid.openapi.quicklogin.callback.QuickLoginReporter;
import com.huawei.hwid.openapi.quicklogin.util.ResourceUtils;
import com.huawei.hwid.openapi.quicklogin.util.log.Logger;

/**
 * 获得所有游戏子帐号
 * 
 */
class SubAcctCallback extends LoginParams {
    final SwitchAndEditDialog dialog;

    SubAcctCallback(SwitchAndEditDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onComplete(Bundle bundle) {
        Logger.info("SwitchAndEditActivity", "getAllSubAcct onComplete");
        boolean isFailed = !ResultUtils.isSuccess(bundle);
        try {
            if (!isFailed) {
                Map map = JsonUtils.parseToMap(ResultUtils.getResponseJson(bundle));
                // Only an Integer above 0 updates the limit. A missing, zero, negative or
                // non-integer value leaves the configured limit unchanged.
                if (map.get("allowSubAcctNum") != null && map.get("allowSubAcctNum") instanceof Integer) {
                    int num = (Integer) map.get("allowSubAcctNum");
                    if (num > 0) {
                        QuickLoginConfig.getInstance().setAllowSubAcctNum(num);
                    }
                }
                // A missing list gives null here, so the length call below throws, and the catch
                // turns that into a failure.
                JSONArray gameSubAcctList = (JSONArray) map.get("gameSubAcctList");

                List list = new ArrayList();
                for (int i = 0; i < gameSubAcctList.length(); i++) {
                    GameSubAcct acct = new GameSubAcct();
                    acct.setGameAppId(gameSubAcctList.getJSONObject(i).getString("gameAppID"));
                    // getString throws when a key is absent, so an entry lacking any of these
                    // fields fails the whole response rather than being skipped.
                    String gameSubAcctName = gameSubAcctList.getJSONObject(i).getString("gameSubAcctName");
                    // 名称为空时使用默认名称
                    if (gameSubAcctName == null || "".equals(gameSubAcctName.trim())) {
                        // A blank name, for example "  ", is replaced by the localized
                        // default-user label before it is stored.
                        gameSubAcctName = dialog.activity.getResources().getString(ResourceUtils.getStringId(dialog.activity, "xh_default_user"));
                    }
                    acct.setDisplayName(gameSubAcctName);
                    acct.setGameSubUserId(gameSubAcctList.getJSONObject(i).getString("gameSubUserID"));
                    acct.setLastLoginTime(gameSubAcctList.getJSONObject(i).getString("lastLoginTime"));
                    acct.setSn(gameSubAcctList.getJSONObject(i).getInt("sn"));
                    acct.setUpdateTime(gameSubAcctList.getJSONObject(i).getString("updateTime"));
                    acct.setUserId(gameSubAcctList.getJSONObject(i).getString("userID"));
                    list.add(acct);
                }
                Map resultMap = new HashMap();
                resultMap.put("list", list);
                // The accounts are cached before the message is posted, so adjustListHeight in the
                // handler counts this new list.
                dialog.accountManager.setAccounts(list);
                dialog.handler.sendMessage(dialog.handler.obtainMessage(0, resultMap));
            }
        } catch (Exception e) {
            Logger.error("SwitchAndEditActivity", e.toString(), e);
            isFailed = true;
        }

        if (isFailed) {
            if (dialog.loadingDialog != null) {
                dialog.loadingDialog.hideLoading();
            }
            Bundle extras = new Bundle();
            extras.putBundle("response", bundle);
            extras.putBoolean("isSwitch", dialog.isSwitch);
            QuickLoginReporter.reportEvent(dialog.activity, 1004, extras);
        }
    }
}
