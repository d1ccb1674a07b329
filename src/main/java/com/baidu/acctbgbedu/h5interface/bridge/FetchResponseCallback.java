/*
 * Receives the network result for a JsBridgeRequest. A failure, or a null or empty body, gets an
 * empty response. Otherwise the JSONP wrapper is stripped and the inner payload goes to
 * decryptAsync, which carries on in another thread. An exception while stripping, such as a body
 * shorter than "name(" plus one character, also falls back to an empty response.
 */
package com.baidu.acctbgbedu.h5interface.bridge;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class FetchResponseCallback extends NetworkResponseHandler {
    final JsBridgeRequest request;

    FetchResponseCallback(JsBridgeRequest request) {
        this.request = request;
    }

    @Override
    public void onFailure(RequestError error, String raw) {
        request.writeEmptyResponse();
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        try {
            if (response == null || response.data == null || response.data.length() <= 0) {
                request.writeEmptyResponse();
                return;
            }
            String body = response.data;
            String data = request.extractPayload(body);

            request.decryptAsync(data);
        } catch (Exception e) {
            e.printStackTrace();
            request.writeEmptyResponse();
        }
    }
}
