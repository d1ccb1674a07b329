// Stand-in for the common base library's HttpCallback: NetClient calls one of these on the main
// thread when a request ends.
package com.baidu.commonx.base.net.callback;

import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

public abstract class HttpCallback<T> {

    /** A 2xx response. */
    public abstract void onSuccess(HttpResponse2<T> response);

    /** No response, or a non-2xx one; message is the response body or the error text. */
    public abstract void onFailure(RequestError error, String message);
}
