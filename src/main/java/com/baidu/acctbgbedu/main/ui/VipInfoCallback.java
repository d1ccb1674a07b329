/*
 * Handles the server reply to the VIP order query from PayResultHandler and answers the page
 * through the activity's callbackFunction and actionId. A successful reply of type 22 marks the
 * user as VIP, adds the granted days and reports pay result 0. Any other reply is passed to the
 * page as its data object or as an empty list.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.utils.IntParser;
import com.baidu.acctbgbedu.utils.ResultCallback;

import org.json.JSONArray;
import org.json.JSONObject;

class VipInfoCallback implements ResultCallback {
    final PayResultHandler handler;

    VipInfoCallback(PayResultHandler handler) { this.handler = handler; }

    @Override
    public void onError(Object error) {
        // A network error answers with an empty object {}, while a bad reply answers with the
        // empty list [].
        handler.activity.sendCallback(handler.activity.callbackFunction, handler.activity.actionId, "{}");
    }

    @Override
    public void onSuccess(String result) {
        // Starts at 1, so an unparsable body or a missing status counts as failure. A null status
        // object throws inside the try, which leaves codeInt at 1.
        int codeInt = 1;
        JSONObject res = null;
        try {
            res = new JSONObject(result);
            JSONObject jsonStatus = res.optJSONObject("status");
            codeInt = jsonStatus.optInt("code", 1);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (codeInt == 0 && res != null) {
            JSONObject dataObj = res.optJSONObject("data");

            if (dataObj != null) {
                int type = dataObj.optInt("type", 0);

                // Example: data {type:22, info:["30"]} with 10 days already stored saves VIP and
                // 40 days.
                if (type == 22) {
                    JSONArray arry = dataObj.optJSONArray("info");
                    int days = 0;
                    if (arry != null && arry.length() > 0) {
                        String daysStr = arry.optString(0);
                        // A missing or empty info array leaves days at 0, so VIP is still saved
                        // without extending the days.
                        days = IntParser.parseIntSafely(daysStr);
                    }

                    BgbUserManager.saveIsVip(true);
                    BgbUserManager.saveRemainvipDays(BgbUserManager.getRemainvipDays() + days);

                    handler.activity.sendPayResult("0", handler.activity.goodsId);
                } else {
                    // Any other type sends the whole data object as JSON text.
                    handler.activity.sendCallback(handler.activity.callbackFunction, handler.activity.actionId, dataObj.toString());
                }
            } else {
                handler.activity.sendCallback(handler.activity.callbackFunction, handler.activity.actionId, "[]");
            }
        } else {
            handler.activity.sendCallback(handler.activity.callbackFunction, handler.activity.actionId, "[]");
        }
    }
}
