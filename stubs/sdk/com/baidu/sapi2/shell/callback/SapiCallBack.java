/*
 * Stand-in for the account SDK's older callback form: onSuccess with the response, or
 * onSystemError with a code, or onNetworkFailed.
 */
package com.baidu.sapi2.shell.callback;

import com.baidu.sapi2.shell.response.SapiResponse;

public interface SapiCallBack<T extends SapiResponse> {
    void onSuccess(T response);

    void onSystemError(int code);

    void onNetworkFailed();
}
