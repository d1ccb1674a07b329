// Stand-in for the common base library's ResponseCallback: result of a request with its code.
package com.baidu.commonx.base.app;

public interface ResponseCallback {

    void onSuccess(int code, Object response);

    void onFail(int code, Object reason);
}
