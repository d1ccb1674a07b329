/*
 * Synchronous POST helper built around a NetClient.
 */
package com.baidu.acctbgbedu.network2;

import com.baidu.commonx.base.NetClient;
import com.baidu.commonx.base.net.RequestParams;
import com.baidu.commonx.base.net.http.HttpMethod;

public class HttpSender {
    private String tag = "NetworkSendHttpTask";
    private NetClient client = null;

    public HttpSender(String token) {
        tag = tag + "_" + token;
        client = new NetClient();
    }

    public String send(String url, RequestParams params) {
        String result = "";
        // Retries are turned off, so each call makes one attempt.
        client.setRetryCount(0);
        // If execute throws, the exception is printed and the initial empty result is returned.
        try {
            result = client.execute(HttpMethod.POST, url, params).getResult();
        } catch (Exception e) {
            e.printStackTrace();
        }


        return result;
    }
}
