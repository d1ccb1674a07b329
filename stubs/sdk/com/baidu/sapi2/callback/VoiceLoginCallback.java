/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.VoiceLoginResult;

public abstract class VoiceLoginCallback implements SapiCallback {
    public abstract void onPwdVerifyFailure(VoiceLoginResult result);
}
