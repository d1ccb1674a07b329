// Stand-in for the common library's logging.Logger: writes a tagged line to the Android log.
package com.baidu.commonx.logging;

import android.util.Log;

public final class Logger {

    private Logger() {
    }

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }
}
