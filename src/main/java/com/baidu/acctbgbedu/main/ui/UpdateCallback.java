/*
 * Receives client update results. Only onCompleted acts, wrapping the results in an
 * UpdateStatusRunnable that is handed to AppHelper.postToMain; onFetched, onError and onException
 * ignore their input.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.clientupdate.IClientUpdaterCallback;
import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

class UpdateCallback implements IClientUpdaterCallback {
    final MainActivity activity;

    UpdateCallback(MainActivity mainActivity) {
        this.activity = mainActivity;
    }

    public void onFetched(JSONObject response) {
    }

    public void onCompleted(ClientUpdateInfo clientUpdateInfo, RecommandAppInfo recommandAppInfo, AppSearchInfo appSearchInfo, RuleInfo ruleInfo) {
        // clientUpdateInfo is passed twice and recommandAppInfo once, while appSearchInfo and
        // ruleInfo are dropped.
        AppHelper.postToMain(new UpdateStatusRunnable(this, clientUpdateInfo, clientUpdateInfo, recommandAppInfo));
    }

    public void onError(JSONObject error) {
    }

    public void onException(JSONObject exception) {
    }
}
