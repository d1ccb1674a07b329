// Stand-in for the wallet SDK's LogUtil: debug logging through android.util.Log.
package com.baidu.wallet.core.utils;

import android.util.Log;

public final class LogUtil {

    private static final String TAG = "BaiduWallet";

    private LogUtil() {
    }

    public static void d(String msg) {
        Log.d(TAG, String.valueOf(msg));
    }

    public static void d(String tag, String msg) {
        Log.d(tag, String.valueOf(msg));
    }

    public static void logd(String msg) {
        d(msg);
    }

    /** Logs the caller's stack. */
    public static void traces() {
        Log.d(TAG, "traces", new Throwable());
    }
}
