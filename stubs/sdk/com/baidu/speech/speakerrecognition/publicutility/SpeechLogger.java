package com.baidu.speech.speakerrecognition.publicutility;

import android.util.Log;

/**
 * Stand-in for the speech SDK's logger: android.util.Log under one tag, at a fixed level of INFO,
 * so debug and verbose lines (and SpeakerRecognizer's debug audio dumps) are off.
 */
public class SpeechLogger {
    private static final String TAG = "SpeakerRecognizer";
    private static final int logLevel = Log.INFO;

    public static int getLogLevel() {
        return logLevel;
    }

    public static void logD(String msg) {
        if (logLevel <= Log.DEBUG)
            Log.d(TAG, msg);
    }

    public static void logV(String msg) {
        if (logLevel <= Log.VERBOSE)
            Log.v(TAG, msg);
    }
}
