/*
 * Collects a request URL and its parameters.
 */
package com.baidu.acctbgbedu.network2;

import android.text.TextUtils;

import com.baidu.commonx.base.net.RequestParams;

public class RequestBuilder {

    private String url;
    private RequestParams params;

    public RequestBuilder(String baseUrl, String suffix) {
        this.url = baseUrl;
        params = new RequestParams();
        init();

        if (!TextUtils.isEmpty(suffix)) {
            this.url = this.url + suffix;
        }
    }

    private void init() {
    }

    /**
     * Drops entries with an empty key or a null value and returns this for chaining.
     */
    public RequestBuilder addParam(String key, String value) {
        if (!TextUtils.isEmpty(key) && value != null) {
            params.put(key, value);
        }

        return this;
    }

    public String getUrl() {
        return url;
    }

    public RequestParams getParams() {
        return params;
    }
}
