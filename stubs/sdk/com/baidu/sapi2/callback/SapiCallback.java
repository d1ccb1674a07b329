/*
 * Stand-in for the account SDK's callback of a SapiAccountService call: onStart, then onSuccess
 * or onFailure (or a more specific method of a subclass) with the call's SapiResult subclass, then
 * onFinish. The stand-in service calls them on the caller's thread, before the call returns.
 */
package com.baidu.sapi2.callback;

import com.baidu.sapi2.result.SapiResult;

public interface SapiCallback {
    void onStart();

    void onFinish();

    void onSuccess(SapiResult result);

    void onFailure(SapiResult result);
}
