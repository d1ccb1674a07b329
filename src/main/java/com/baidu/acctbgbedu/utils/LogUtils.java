/*
 * Keeps logging calls compiling while discarding their arguments; because isLoggable returns
 * false, code that checks it first skips building messages.
 */
package com.baidu.acctbgbedu.utils;

// Logging is disabled: every method is a no-op.
public class LogUtils {
    public static void logError(final String tag, final String message, final Throwable throwable) {
    }

    public static void logInfo(final String tag, final String message) {
    }

    public static void logVerbose(final String tag, final String message) {
    }

    public static void logWarn(final String tag, final String message) {
    }

    public static final boolean isLoggable() {
        return false;
    }

}
