/*
 * Handles a config-update response: it parses the JSON body, takes url_ver, key and content from
 * its data object, and writes the content through ConfigWriter to the path ConfigPaths builds from
 * key and version. Failed requests get no handling.
 */
package com.baidu.acctbgbedu.main.ui;

import org.json.JSONObject;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ConfigWriter;
import com.baidu.acctbgbedu.network2.NetworkResponseHandler;
import com.baidu.commonx.base.error.RequestError;
import com.baidu.commonx.base.net.HttpResponse2;

class UpdateResponseCallback extends NetworkResponseHandler {
    UpdateResponseCallback() {
    }

    @Override
    public void onSuccess(HttpResponse2<String> response) {
        // A null or empty body is skipped, and any parse error or missing field, such as no data
        // object, is caught and printed, so nothing is written for that response.
        try {
            if ((response != null && response.result != null && response.result.length() > 0)) {
                String jsonString = response.result;
                JSONObject jsonObject = new JSONObject(jsonString);
                JSONObject dataObject = jsonObject.getJSONObject("data");
                String version = dataObject.getString("url_ver");
                String key = dataObject.getString("key");
                String content = dataObject.getString("content");
                ConfigWriter.write(ConfigPaths.getPath(key, version), content);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
    }

    @Override
    public void onFailure(RequestError error, String message) {
    }
}
