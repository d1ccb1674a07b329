// Stand-in for the common base library's device-info helper (as imported): IMEI and brand.
package com.baidu.commonx.util;

import android.content.Context;
import android.os.Build;
import android.telephony.TelephonyManager;

public class DownloadStateCache {

    /** Throws SecurityException where the app may not read the device id. */
    @SuppressWarnings("deprecation")
    public static String getImei(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm == null ? null : tm.getDeviceId();
    }

    public static String getBrand(Context context) {
        return Build.BRAND;
    }
}
