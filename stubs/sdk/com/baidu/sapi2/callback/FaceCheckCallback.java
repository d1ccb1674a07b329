/* Stand-in for the account SDK's callback of one SapiAccountService call (see SapiCallback). */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;
import com.baidu.sapi2.result.FaceCheckResult;

public abstract class FaceCheckCallback implements SapiCallback {
    public abstract void onBdussExpired(SapiResult result);

    public abstract void onAccountTypeConflict(FaceCheckResult result);

    public abstract void onNeedVerify(FaceCheckResult result);

    public abstract void onNoRegistered(FaceCheckResult result);
}
