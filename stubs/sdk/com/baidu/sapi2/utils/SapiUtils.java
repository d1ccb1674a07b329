/*
 * Stand-in for the account SDK's helpers: network check and the QR login schema. A QR login
 * schema is a URL whose query carries a non-empty "sign" and an "lp" (pc or app) value;
 * parseQrLoginSchema returns its query values by name.
 */
package com.baidu.sapi2.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public final class SapiUtils {
    private SapiUtils() {
    }

    public static boolean hasActiveNetwork(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static boolean isQrLoginSchema(String text) {
        Map<String, String> values = parseQrLoginSchema(text);
        String sign = values.get("sign");
        return sign != null && sign.length() > 0 && values.containsKey("lp");
    }

    public static Map<String, String> parseQrLoginSchema(String text) {
        Map<String, String> values = new HashMap<String, String>();
        int start = text == null ? -1 : text.indexOf('?');
        if (start < 0) {
            return values;
        }
        String query = text.substring(start + 1);
        int hash = query.indexOf('#');
        if (hash >= 0) {
            query = query.substring(0, hash);
        }
        for (String pair : query.split("&")) {
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            if (name.length() > 0) {
                values.put(decode(name), decode(value));
            }
        }
        return values;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return text;
        }
    }
}
