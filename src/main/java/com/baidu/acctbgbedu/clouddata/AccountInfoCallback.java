/*
 * Handles the reply to the account-info request sent by AccountInfoTask. When the status code is
 * 0, the owning task parses and saves the account data, and the main screen is then refreshed on
 * the UI thread. When the code is 2, the task's notifyLoginStatus(true) is called instead.
 */
package com.baidu.acctbgbedu.clouddata;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.json.JSONObject;

class AccountInfoCallback extends NetworkResponseHandler {
    final AccountInfoTask owner;

    AccountInfoCallback(AccountInfoTask atask) {
        owner = atask;
    }

    @Override
    public void onFailure(RequestError requestError, String str) {

    }

    @Override
    public void onSuccess(HttpResponse2<String> httpResponse2) {
        try {
            // A null or empty body is dropped, and the task gets no callback.
            if (httpResponse2 != null && httpResponse2.body != null && httpResponse2.body.length() > 0) {
                String msg = httpResponse2.body;
                JSONObject sRootObj = new JSONObject(msg);
                JSONObject sStatusObj = sRootObj.optJSONObject("status");
                int sErrorCode = sStatusObj.optInt("code");
                if (sErrorCode == 0) {
                    owner.parseAccountResponse(owner.type, msg);
                    owner.activity.runOnUiThread(new MainRefreshTask(this));
                } else if (sErrorCode == 2) {
                    owner.notifyLoginStatus(true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
