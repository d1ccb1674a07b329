/*
 * Builds what data requests and saved content need: fixed request parameters, the content key and
 * the cache file path. getPrivateKey and getPath take the same key and url_ver pair, so one pair
 * gives both the decryption key and the save location. Every method is static and keeps nothing
 * between calls.
 */
package com.baidu.acctbgbedu.config;

import com.baidu.acctbgbedu.storage.PathConstants;

import android.text.TextUtils;

import java.io.File;
import java.security.MessageDigest;
import java.util.Map;

/**
 * Common request parameters, the content key and the place of saved content.
 * The content key is the first 16 characters of the lowercase MD5 hex of key + url_ver, the
 * scheme the server encrypts chapter and update content with (see ConfigWriter.decrypt).
 */
public final class ConfigPaths {

    private ConfigPaths() {
    }

    /** The fixed parameters every data request carries. */
    public static void addCommonParams(Map<String, String> params) {
        params.put("bid", "14");
        params.put("fr", "3");
    }

    /** Same, with the client's update_ts when one is given. */
    public static void addCommonParams(Map<String, String> params, String updateTs) {
        addCommonParams(params);
        // A null or empty update_ts leaves the map with only the fixed parameters.
        if (!TextUtils.isEmpty(updateTs)) {
            params.put("update_ts", updateTs);
        }
    }

    /** The content key for key and url_ver; "" when it cannot be made. */
    public static String getPrivateKey(String key, String urlVer) {
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest((key + urlVer).getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : md5) {
                // Masking with 0xff turns a negative byte into 0 to 255, so each byte gives
                // exactly two hex digits; for example -1 gives "ff".
                hex.append(String.format("%02x", b & 0xff));
            }
            // A 16-byte digest gives 32 hex digits; keeping the first 16 ASCII characters yields
            // 16 UTF-8 bytes, the length an AES-128 key needs.
            return hex.substring(0, 16);
        } catch (Exception e) {
            e.printStackTrace();
            // Reached when the digest or the encoding fails; callers get an empty key rather than
            // an exception.
            return "";
        }
    }

    public static String buildKey(String key, String urlVer) {
        return getPrivateKey(key, urlVer);
    }

    /** The file that content saved for key and url_ver goes to, under the app's cache dir. */
    public static String getPath(String key, String urlVer) {
        // The parts are joined as given, so key "a" and url_ver "2" give cacheDir followed by
        // "/a_2".
        return PathConstants.cacheDir + File.separator + key + "_" + urlVer;
    }
}
