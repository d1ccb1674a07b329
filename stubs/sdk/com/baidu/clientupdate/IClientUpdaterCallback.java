// Stand-in for the client-update SDK's callback: the raw answer, the parsed update description,
// a server error, or an exception while asking.
package com.baidu.clientupdate;

import com.baidu.clientupdate.appinfo.AppSearchInfo;
import com.baidu.clientupdate.appinfo.ClientUpdateInfo;
import com.baidu.clientupdate.appinfo.RecommandAppInfo;
import com.baidu.clientupdate.appinfo.RuleInfo;

import org.json.JSONObject;

public interface IClientUpdaterCallback {

    void onFetched(JSONObject response);

    void onCompleted(ClientUpdateInfo clientUpdateInfo, RecommandAppInfo recommandAppInfo,
                     AppSearchInfo appSearchInfo, RuleInfo ruleInfo);

    void onError(JSONObject error);

    void onException(JSONObject exception);
}
