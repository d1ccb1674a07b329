// Stand-in for the common base library's HttpRequestHelper: a one-shot asynchronous request
// through NetClient.
package com.baidu.commonx.base;

import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.callback.HttpCallback;
import com.baidu.commonx.base.net.http.HttpMethod;

public class HttpRequestHelper {

    private final NetClient client = new NetClient();

    public void sendRequest(HttpMethod method, String url, RequestParams params, HttpCallback<String> callback) {
        client.request(method, url, params, callback, null);
    }
}
