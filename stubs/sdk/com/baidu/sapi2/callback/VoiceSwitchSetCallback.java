/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public abstract class VoiceSwitchSetCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);
}
