/* Stand-in for the account SDK's log helper: writes to logcat under the tag "sapi". */
package com.baidu.sapi2.utils;

import android.util.Log;

public final class L {
    private static final String TAG = "sapi";

    private L() {
    }

    public static void e(Throwable throwable) {
        Log.e(TAG, String.valueOf(throwable), throwable);
    }

    public static void e(String message) {
        Log.e(TAG, String.valueOf(message));
    }
}
