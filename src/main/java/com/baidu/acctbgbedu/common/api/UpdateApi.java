/*
 * Unwraps encrypted server strings with ConfigWriter.decrypt, using the key that
 * ConfigPaths.getPrivateKey derives from a key name and version. decodeResponse handles a full
 * response envelope, and buildVideoUrl handles a single address that may already be plain.
 */
package com.baidu.acctbgbedu.common.api;

import com.baidu.acctbgbedu.config.ConfigPaths;
import com.baidu.acctbgbedu.config.ConfigWriter;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Reads the server's encrypted content: update answers and video addresses.
 */
public final class UpdateApi {

    /**
     * Only static helpers, so no instance is ever made.
     */
    private UpdateApi() {
    }

    /**
     * The decrypted "content" of an answer {"status":{"code":0},"data":{"key","url_ver","content"}};
     * "" when the status is not 0 or there is no content.
     */
    public static String decodeResponse(String json) {
        try {
            JSONObject object = new JSONObject(json);
            // A missing status or data object throws and is caught, giving "" just like a non-zero
            // code.
            if (object.getJSONObject("status").optInt("code", -1) != 0) {
                return "";
            }
            JSONObject data = object.getJSONObject("data");
            String content = data.optString("content", "");
            if (TextUtils.isEmpty(content)) {
                return "";
            }
            // Missing key or url_ver fields are passed to getPrivateKey as "".
            return ConfigWriter.decrypt(ConfigPaths.getPrivateKey(data.optString("key", ""),
                    data.optString("url_ver", "")), content);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * A plain http(s) address is kept; anything else is taken as an address encrypted with the
     * content key of key and version. An address that does not decrypt is kept as given.
     */
    public static String buildVideoUrl(String url, String version, String key) {
        if (TextUtils.isEmpty(url) || url.startsWith("http://") || url.startsWith("https://")) {
            return url;
        }
        String plain = ConfigWriter.decrypt(ConfigPaths.getPrivateKey(key, version), url);
        // An empty decrypt result falls back to the input, so a failed decrypt returns url
        // unchanged.
        return TextUtils.isEmpty(plain) ? url : plain;
    }
}
