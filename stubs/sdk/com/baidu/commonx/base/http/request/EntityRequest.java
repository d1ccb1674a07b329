// Stand-in for the common base library's EntityRequest: an HTTP request (any method) that may
// carry a body entity; NetClient builds one per request and HttpExecutor sends it.
package com.baidu.commonx.base.http.request;

import java.net.URI;

import org.apache.http.client.methods.HttpEntityEnclosingRequestBase;

public class EntityRequest extends HttpEntityEnclosingRequestBase {

    private final String method;

    public EntityRequest(String method, String url) {
        this.method = method;
        setURI(URI.create(url));
    }

    @Override
    public String getMethod() {
        return method;
    }
}
