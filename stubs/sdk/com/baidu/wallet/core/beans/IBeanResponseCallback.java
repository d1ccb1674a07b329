// Stand-in for the wallet SDK's IBeanResponseCallback: where a bean delivers its answer.
package com.baidu.wallet.core.beans;

public interface IBeanResponseCallback {

    void handleResponse(int beanId, Object response, String msg);

    void handleFailure(int beanId, int errorCode, String errorMsg);
}
