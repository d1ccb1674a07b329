// Stand-in for the common base library's NetClient: builds the request (GET query or POST form
// body, optional cookie) and sends it through HttpExecutor, retrying failed connections
// setRetryCount times. request() runs on a background thread and answers on the main thread.
package com.baidu.commonx.base;

import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.http.HttpExecutor;
import com.baidu.commonx.base.http.request.EntityRequest;
import com.baidu.commonx.base.net.HttpResponse2;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.callback.HttpCallback;
import com.baidu.commonx.base.net.http.HttpMethod;
import com.baidu.commonx.base.task.TaskExecutor;

import org.apache.http.entity.ByteArrayEntity;

import java.nio.charset.StandardCharsets;

public class NetClient {

    private final HttpExecutor executor = new HttpExecutor();
    private int retryCount = 0;

    public void setRetryCount(int count) {
        retryCount = Math.max(0, count);
    }

    public HttpResponse2<String> execute(HttpMethod method, String url, RequestParams params) throws RequestError {
        return execute(method, url, params, null);
    }

    /** Sends at once on a worker thread; the callback (may be null) runs on the main thread. */
    public void request(final HttpMethod method, final String url, final RequestParams params,
                        final HttpCallback<String> callback, final String cookie) {
        TaskExecutor.execute(new Runnable() {
            @Override
            public void run() {
                HttpResponse2<String> response = null;
                RequestError error = null;
                try {
                    response = execute(method, url, params, cookie);
                    if (response.statusCode / 100 != 2) {
                        error = new RequestError(response.statusCode, response.message, null);
                    }
                } catch (RequestError e) {
                    error = e;
                }
                if (callback != null) {
                    final HttpResponse2<String> r = response;
                    final RequestError err = error;
                    TaskExecutor.post(new Runnable() {
                        @Override
                        public void run() {
                            if (err == null) {
                                callback.onSuccess(r);
                            } else {
                                callback.onFailure(err, r != null ? r.body : err.getMessage());
                            }
                        }
                    });
                }
            }
        });
    }

    private HttpResponse2<String> execute(HttpMethod method, String url, RequestParams params, String cookie)
            throws RequestError {
        String query = params == null ? "" : params.encode();
        if (method == HttpMethod.GET && query.length() > 0) {
            url = url + (url.indexOf('?') >= 0 ? "&" : "?") + query;
        }
        RequestError last = null;
        for (int attempt = 0; attempt <= retryCount; attempt++) {
            EntityRequest request = new EntityRequest(method.name(), url);
            if (cookie != null && cookie.length() > 0) {
                request.setHeader("Cookie", cookie);
            }
            if (method == HttpMethod.POST) {
                ByteArrayEntity entity = new ByteArrayEntity(query.getBytes(StandardCharsets.UTF_8));
                entity.setContentType("application/x-www-form-urlencoded");
                request.setEntity(entity);
            }
            try {
                return executor.execute(request);
            } catch (RequestError e) {
                last = e;
            }
        }
        throw last;
    }
}
