/*
 * Turns a fetched JSON payload into the final bridge response on a worker thread. When the status
 * code is 0 and the data field is not empty JSON, it maps the data to a bean, builds a key from
 * the bean's key and urlver with ConfigPaths.buildKey, decrypts the content and rewraps it with
 * the original status. In every other case, including any exception, the payload is written
 * unchanged, and writeResponse runs once either way.
 */
package com.baidu.acctbgbedu.h5interface.bridge;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ConfigWriter;
import com.baidu.acctbgbedu.main.bean.BgbDecryptDataBean;
import com.baidu.acctbgbedu.utils.JsonHelper;
import com.google.gson.Gson;

import org.json.JSONObject;

class DecryptRunnable implements Runnable {
    final JsBridgeRequest request;
    final String json;

    DecryptRunnable(JsBridgeRequest request, String json) {
        this.request = request;
        this.json = json;
    }

    @Override
    public void run() {
        String startData = json;
        // finalData starts as the raw payload, so every failure path still answers the page with
        // the original text.
        String finalData = startData;
        try {
            Gson gson = new Gson();
            JSONObject jObj = new JSONObject(finalData);
            int statusCode = jObj.getJSONObject("status").getInt("code");
            String dataString = jObj.getString("data");
            if (statusCode == 0 && !JsonHelper.isEmptyJson(dataString)) {
                BgbDecryptDataBean bgbBean = gson.fromJson(dataString, BgbDecryptDataBean.class);
                String encryptedData = bgbBean.getContent();
                String version = bgbBean.getUrlver();
                String key = ConfigPaths.buildKey(bgbBean.getKey(), version);
                String decrypted = ConfigWriter.decrypt(key, encryptedData);
                // wrapData gives "" when startData can't be parsed, and that empty content is what
                // gets written.
                finalData = request.wrapData(startData, decrypted);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        request.writeResponse(finalData);
    }
}
