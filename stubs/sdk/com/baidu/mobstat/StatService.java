// Stand-in for the mobile statistics SDK's StatService: records on the device only (no upload).
// Event counts per id and label and the time spent on each page (from onResume to onPause) are
// summed in SharedPreferences "mobstat"; the app channel is kept there too.
package com.baidu.mobstat;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.SystemClock;
import android.support.v4.app.Fragment;

import java.util.HashMap;
import java.util.Map;

public final class StatService {

    private static final Map<String, Long> sPageStarts = new HashMap<String, Long>();

    private StatService() {
    }

    public static void onResume(Activity activity) {
        pageStart(activity.getClass().getName());
    }

    public static void onResume(Fragment fragment) {
        pageStart(fragment.getClass().getName());
    }

    public static void onPause(Activity activity) {
        pageEnd(activity, activity.getClass().getName());
    }

    public static void onPause(Fragment fragment) {
        if (fragment.getActivity() != null) {
            pageEnd(fragment.getActivity(), fragment.getClass().getName());
        }
    }

    public static void onEvent(Context context, String eventId, String label, int count) {
        if (context == null) {
            return;
        }
        SharedPreferences prefs = prefs(context);
        String key = "event|" + eventId + "|" + label;
        prefs.edit().putInt(key, prefs.getInt(key, 0) + count).apply();
    }

    public static void setAppChannel(Context context, String channel, boolean saveChannel) {
        if (saveChannel) {
            prefs(context).edit().putString("channel", channel).apply();
        }
    }

    private static synchronized void pageStart(String page) {
        sPageStarts.put(page, SystemClock.elapsedRealtime());
    }

    private static synchronized void pageEnd(Context context, String page) {
        Long start = sPageStarts.remove(page);
        if (start != null) {
            SharedPreferences prefs = prefs(context);
            String key = "page|" + page;
            prefs.edit().putLong(key, prefs.getLong(key, 0L) + SystemClock.elapsedRealtime() - start).apply();
        }
    }

    private static SharedPreferences prefs(Context context) {
        return context.getApplicationContext().getSharedPreferences("mobstat", Context.MODE_PRIVATE);
    }
}
