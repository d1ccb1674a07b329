/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.IqiyiLoginResult;

public abstract class IqiyiLoginCallback implements SapiCallback {
    public abstract void onBindWebview(IqiyiLoginResult result);

    public abstract void onLogin(IqiyiLoginResult result);
}
