/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.FillUsernameResult;

public abstract class FillUsernameCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);

    public abstract void onUserHaveUsername(FillUsernameResult result);
}
