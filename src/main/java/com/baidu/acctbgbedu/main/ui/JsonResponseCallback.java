package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

import org.json.JSONObject;

class JsonResponseCallback extends NetworkResponseHandler {
    final MainActivity activity;

    JsonResponseCallback(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(RequestError error, String responseString) {
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        try {
            // Null responses and empty bodies are skipped without notifying the activity.
            if (response != null && response.result != null && response.result.length() > 0) {
                String res = response.result;
                JSONObject body = new JSONObject(res);
                // The round trip through JSONObject rejects text that is not an object, which is
                // printed and dropped. It also emits compact text without extra whitespace.
                res = body.toString();
                activity.postStatusMessage(res);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
