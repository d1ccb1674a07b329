/*
 * Holds a request's base URL, suffix, type code, pending parameters, callback and client.
 * RequestDispatcher uses them to send it: type 0 is sent as GET and 1 as POST.
 */
package com.baidu.acctbgbedu.network2;

import com.baidu.commonx.base.NetClient;

import java.util.HashMap;

public class NetworkTask {

    public int type = 0;
    protected HashMap<String, String> params;
    protected String baseUrl;
    protected String suffix;

    protected NetworkResponseHandler responseHandler;
    protected NetClient client;

    public NetworkTask(String baseUrl, String suffix, int type) {
        //初始化数据
        params = new HashMap<>();
        client = new NetClient();
        this.baseUrl = baseUrl;
        this.suffix = suffix;
        this.type = type;
    }


    /**
     * 构建请求，并清空已设置的参数
     */
    protected RequestBuilder buildRequest() {

        // Parameters are copied into the builder and then cleared, so each setParams call feeds
        // one dispatch. A second dispatch without setParams sends none.
        RequestBuilder builder = new RequestBuilder(baseUrl, suffix);
        for (String key : params.keySet()) {
            builder.addParam(key, params.get(key));
        }
        params.clear();
        return builder;
    }

    /**
     * 数据解析
     */
    public void setResponseHandler(NetworkResponseHandler handler) {
        responseHandler = handler;
    }

    /**
     * Replaces any earlier parameters with a copy of the given map's entries.
     */
    public void setParams(HashMap<String, String> params) {
        if (this.params == null) {
            this.params = new HashMap<>();
        } else {
            this.params.clear();
        }

        this.params.putAll(params);
    }


    /**
     * 异步回调解析接口
     */
    public NetworkResponseHandler getResponseHandler() {
        return responseHandler;
    }

    /**
     * 网络请求的类型
     */
    protected int getType() {
        return type;
    }
}
