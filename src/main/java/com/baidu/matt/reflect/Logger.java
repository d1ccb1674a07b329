/*
 * Static wrapper over android.util.Log that drops every message until setEnabled(true) is called
 * and tags output with a settable tag.
 */
package com.baidu.matt.reflect;

import android.util.Log;

public class Logger {
	private static String tag = "Matt";

	public static void setTag(String logTag) {
		// A null or empty tag falls back to the default "Matt".
		if (logTag == null || logTag.length() == 0) {
			logTag = "Matt";
		}
		tag = logTag;
	}

	private static boolean enabled = false;

	public static void debugWithThrowable(String msg, Throwable e) {
		if (enabled) {
			Log.d(tag, msg, e);
		}
	}

	public static void setEnabled(boolean enabled) {
		Logger.enabled = enabled;
	}

	public static void debug(String msg) {
		if (enabled) {
			Log.d(tag, msg);
		}
	}

	public static void error(String msg) {
		if (enabled) {
			Log.e(tag, msg);
		}
	}
}
