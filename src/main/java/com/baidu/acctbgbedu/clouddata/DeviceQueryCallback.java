/*
 * Reads the device-check reply requested by DeviceChecker.queryDevice. It compares the device id
 * the server holds for the account with the id that was sent. A mismatch calls the checker's
 * onDeviceChanged, and status code 2 calls notifyLoginStatus(true). Failures and empty bodies are
 * ignored, leaving the next poll to try again.
 */
package com.baidu.acctbgbedu.clouddata;

import android.text.TextUtils;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.json.JSONObject;

class DeviceQueryCallback extends NetworkResponseHandler {
    final DeviceChecker checker;
    /**
     * The id sent with this request, kept so the reply is judged against exactly that value.
     */
    final String deviceId;

    DeviceQueryCallback(DeviceChecker deviceChecker, String sentDeviceId) {
        checker = deviceChecker;
        deviceId = sentDeviceId;
    }

    @Override
    public void onFailure(RequestError error, String result) {

    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        try {
            if (response != null && response.body != null && response.body.length() > 0) {
                String msg = response.body;
                if (!TextUtils.isEmpty(msg)) {
                    JSONObject sRootObj = new JSONObject(msg);
                    JSONObject sStatusObj = sRootObj.optJSONObject("status");
                    int sErrorCode = sStatusObj.optInt("code");
                    if (sErrorCode == 0) {
                        String dataStr = sRootObj.optString("data", "");
                        String deviceIdStr = "";
                        if (!TextUtils.isEmpty(dataStr)) {
                            JSONObject sDataObj = new JSONObject(dataStr);
                            deviceIdStr = sDataObj.optString("device_id", "");
                        }
                        // An absent or empty device_id counts as no change. The comparison ignores
                        // case, so a sent "abc1" and a returned "ABC1" match and nothing happens.
                        if (!TextUtils.isEmpty(deviceIdStr)) {
                            if (!deviceIdStr.equalsIgnoreCase(deviceId)) {
                                checker.onDeviceChanged();
                            }
                        }
                    } else if (sErrorCode == 2) {
                        checker.notifyLoginStatus(true);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
