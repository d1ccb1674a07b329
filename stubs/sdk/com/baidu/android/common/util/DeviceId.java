// Stand-in for the common SDK's DeviceId: a stable id for this device, the upper-case MD5 of
// ANDROID_ID (or, where that is missing or the known shared value, of a random UUID), made once
// and kept in SharedPreferences "device_id".
package com.baidu.android.common.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.util.UUID;

public final class DeviceId {

    private static final String SHARED_ANDROID_ID = "9774d56d682e549c";

    private DeviceId() {
    }

    public static synchronized String getDeviceID(Context context) {
        SharedPreferences prefs = context.getApplicationContext().getSharedPreferences("device_id", Context.MODE_PRIVATE);
        String id = prefs.getString("id", null);
        if (id == null) {
            String seed = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (TextUtils.isEmpty(seed) || SHARED_ANDROID_ID.equals(seed)) {
                seed = UUID.randomUUID().toString();
            }
            id = md5(seed);
            prefs.edit().putString("id", id).apply();
        }
        return id;
    }

    private static String md5(String s) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02X", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
