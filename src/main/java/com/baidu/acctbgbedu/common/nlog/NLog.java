/*
 * Keeps all logging state in static fields behind the class lock: the public entry points are
 * synchronized, and send, closeSession, checkUpgrade, fire and flush run only from inside them.
 * init must run first, or hits carry an empty network type and app version, and a tracker must be
 * started before its sends are kept. Listener objects are stored in the global options under their
 * event names, where fire looks them up. Posting happens outside the lock, on a new thread for
 * each flush.
 */
package com.baidu.acctbgbedu.common.nlog;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;

import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.commonx.util.NetworkUtils2;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The event log behind StatisticsService. Arguments come in key/value pairs; a key ending in "="
 * is an option, any other key a field of the hit.
 * <p>
 * command("NAME.start", ...) starts tracker NAME with its postUrl, its protocolParameter renames
 * and the fields every hit carries; command("NAME.send", hitType, ...) builds one hit: the
 * built-in parameters (ht, seq, ts, time, appVer, sysVer, model, network; an option of the same
 * name replaces one) renamed after protocolParameter (a null name drops it), then the fields,
 * which onReport may change. Hits are queued and posted as form bodies to postUrl: at once with
 * autoSend (the default), otherwise when sendMaxLength hits wait or on stop().
 * <p>
 * trackActivity opens a session (onCreateSession with time; onUpgrade with from/to when the app
 * version differs from the one seen last) and keeps it alive; a gap longer than sessionTimeout
 * seconds or stop() closes it (onDestorySession with time and duration). onFollow gets page and
 * time whenever the tracked activity changes. ruleUrl, ruleExpires and childPackages are kept but
 * not used.
 */
public final class NLog {

    /**
     * The only listener type fire calls; any other value stored under an event name is ignored.
     */
    public abstract static class EventListener {
        public abstract void handle(Map<String, Object> context);
    }

    private static final class Tracker {
        /**
         * Holds postUrl and protocolParameter for this tracker.
         */
        final Map<String, Object> options = new HashMap<String, Object>();
        /**
         * Ordered, so default fields are posted in the order they were given at start.
         */
        final Map<String, Object> fields = new LinkedHashMap<String, Object>();
    }

    private static boolean initialized = false;
    private static Context context;
    private static final Map<String, Object> options = new HashMap<String, Object>();
    private static final Map<String, Tracker> trackers = new HashMap<String, Tracker>();
    /** Waiting hits: {postUrl, body}. */
    private static final List<String[]> queue = new ArrayList<String[]>();
    /**
     * Shared by every tracker and never reset, so hit numbers keep rising across trackers.
     */
    private static int seq = 0;
    /**
     * Zero means no session is open; trackActivity and closeSession use it as that flag.
     */
    private static long sessionStart = 0;
    private static long lastActive = 0;
    private static String lastPage = null;

    private NLog() {
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static synchronized void init(Context ctx, Object... args) {
        // Repeated calls overwrite options with the same key; pairs without "=" are dropped
        // because fields is null.
        context = ctx.getApplicationContext();
        split(args, options, null);
        initialized = true;
    }

    public static synchronized void command(String cmd, Object... args) {
        // A command with no dot makes substring throw.
        int dot = cmd.indexOf('.');
        String name = cmd.substring(0, dot);
        String method = cmd.substring(dot + 1);
        if ("start".equals(method)) {
            Tracker tracker = new Tracker();
            split(args, tracker.options, tracker.fields);
            // Starting a name again replaces its tracker with fresh options and fields.
            trackers.put(name, tracker);
        } else if ("send".equals(method)) {
            Tracker tracker = trackers.get(name);
            // hits for a tracker that was never started are dropped
            if (tracker != null && args.length > 0) {
                send(tracker, String.valueOf(args[0]), args);
            }
        }
    }

    @SuppressWarnings("unchecked")
    private static void send(Tracker tracker, String hitType, Object[] args) {
        Map<String, Object> hitOptions = new HashMap<String, Object>();
        Map<String, Object> fields = new LinkedHashMap<String, Object>(tracker.fields);
        // A lone Map argument is accepted in place of flat pairs: ("pv", map of "ts="→5,
        // "page"→"home") gives option ts=5 and field page=home.
        if (args.length == 2 && args[1] instanceof Map) {
            split(toArgs((Map<String, Object>) args[1]), hitOptions, fields);
        } else {
            Object[] rest = new Object[args.length - 1];
            System.arraycopy(args, 1, rest, 0, rest.length);
            split(rest, hitOptions, fields);
        }

        long now = System.currentTimeMillis();
        Map<String, Object> builtIn = new LinkedHashMap<String, Object>();
        builtIn.put("ht", hitType);
        builtIn.put("seq", ++seq);
        builtIn.put("ts", now);
        builtIn.put("time", now);
        builtIn.put("appVer", versionName());
        builtIn.put("sysVer", Build.VERSION.RELEASE);
        builtIn.put("model", Build.MODEL);
        builtIn.put("network", context == null ? "" : NetworkUtils2.getNetworkType(context));
        // Only built-in names can be overridden, and other options go nowhere: "ts=",5 sets ts to
        // 5 while time keeps the current clock.
        for (String key : builtIn.keySet()) {
            if (hitOptions.containsKey(key)) {
                builtIn.put(key, hitOptions.get(key));
            }
        }

        // The listener sees the fields only; the built-ins are already fixed and are not passed to
        // it.
        fire("onReport", buildMap("data", fields));

        Object renames = tracker.options.get("protocolParameter");
        StringBuilder body = new StringBuilder();
        for (Map.Entry<String, Object> e : builtIn.entrySet()) {
            String key = e.getKey();
            // The protocolParameter keys carry a trailing "=": "ht="→"type" posts ht as type, and
            // "model="→null leaves model out.
            if (renames instanceof Map && ((Map<String, Object>) renames).containsKey(key + "=")) {
                Object renamed = ((Map<String, Object>) renames).get(key + "=");
                if (renamed == null) {
                    continue;
                }
                key = String.valueOf(renamed);
            }
            append(body, key, e.getValue());
        }
        for (Map.Entry<String, Object> e : fields.entrySet()) {
            append(body, e.getKey(), e.getValue());
        }
        // The tracker's postUrl is taken now, so a queued hit keeps the URL in force when it was
        // sent.
        queue.add(new String[]{String.valueOf(tracker.options.get("postUrl")), body.toString()});

        // sendMaxLength and autoSend come from init's global options. With autoSend false and
        // sendMaxLength 3, the third queued hit flushes all three.
        int max = toInt(options.get("sendMaxLength"), 100);
        if (!Boolean.FALSE.equals(options.get("autoSend")) || queue.size() >= max) {
            flush();
        }
    }

    public static synchronized void trackActivity(Activity activity) {
        long now = System.currentTimeMillis();
        // sessionTimeout is in seconds; the default of 30 becomes 30000 ms.
        long timeout = toInt(options.get("sessionTimeout"), 30) * 1000L;
        // Trace: last active at t, called at t+45s with a 30 s timeout, closes the old session and
        // opens a new one now.
        if (sessionStart != 0 && now - lastActive > timeout) {
            // The old session ends at its last activity, so idle time is not counted in its
            // duration.
            closeSession(lastActive);
        }
        lastActive = now;
        if (sessionStart == 0) {
            sessionStart = now;
            fire("onCreateSession", buildMap("time", now));
            checkUpgrade();
        }
        // Pages are identified by the activity's class name.
        String page = activity.getClass().getName();
        if (!page.equals(lastPage)) {
            lastPage = page;
            fire("onFollow", buildMap("page", page, "time", now));
        }
    }

    public static synchronized void stop() {
        if (sessionStart != 0) {
            closeSession(System.currentTimeMillis());
        }
        flush();
    }

    private static void closeSession(long end) {
        long start = sessionStart;
        sessionStart = 0;
        lastPage = null;
        fire("onDestorySession", buildMap("time", end, "duration", end - start));
    }

    /** Compares the installed version with the one stored at the last session. */
    private static void checkUpgrade() {
        if (context == null) {
            return;
        }
        // The first run only stores the version; onUpgrade needs an earlier stored value.
        SharedPreferences prefs = context.getSharedPreferences("nlog", Context.MODE_PRIVATE);
        String last = prefs.getString("version", null);
        String current = versionName();
        if (!current.equals(last)) {
            prefs.edit().putString("version", current).apply();
            if (last != null) {
                fire("onUpgrade", buildMap("from", last, "to", current));
            }
        }
    }

    private static void fire(String event, Map<String, Object> ctx) {
        Object listener = options.get(event);
        if (listener instanceof EventListener) {
            try {
                ((EventListener) listener).handle(ctx);
            } catch (Exception e) {
                // a failing listener must not lose the hit or the session change
                LogUtils.logError("NLog", event, e);
            }
        }
    }

    /** Posts every waiting hit on a worker thread; a hit that fails is dropped. */
    private static void flush() {
        if (queue.isEmpty()) {
            return;
        }
        // Copying and clearing under the lock lets the worker post without touching the shared
        // queue.
        final List<String[]> hits = new ArrayList<String[]>(queue);
        queue.clear();
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String[] hit : hits) {
                    try {
                        HttpURLConnection conn = (HttpURLConnection) new URL(hit[0]).openConnection();
                        conn.setConnectTimeout(10000);
                        conn.setReadTimeout(10000);
                        conn.setDoOutput(true);
                        conn.setRequestMethod("POST");
                        conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                        OutputStream os = conn.getOutputStream();
                        os.write(hit[1].getBytes("UTF-8"));
                        os.close();
                        // Reading the response code completes the request; the response body is
                        // never read.
                        conn.getResponseCode();
                        conn.disconnect();
                    } catch (Exception e) {
                        LogUtils.logError("NLog", "send failed: " + e, e);
                    }
                }
            }
        }, "nlog-send").start();
    }

    private static String versionName() {
        try {
            // Before init, context is null and the resulting exception gives "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (Exception e) {
            return "";
        }
    }

    /** Options (key ending in "=", stored without it) go to opts, the other pairs to fields. */
    private static void split(Object[] args, Map<String, Object> opts, Map<String, Object> fields) {
        // A trailing key with no value is skipped; "postUrl=" is stored as "postUrl".
        for (int i = 0; i + 1 < args.length; i += 2) {
            String key = String.valueOf(args[i]);
            if (key.endsWith("=")) {
                opts.put(key.substring(0, key.length() - 1), args[i + 1]);
            } else if (fields != null) {
                fields.put(key, args[i + 1]);
            }
        }
    }

    private static Object[] toArgs(Map<String, Object> map) {
        Object[] args = new Object[map.size() * 2];
        int i = 0;
        for (Map.Entry<String, Object> e : map.entrySet()) {
            args[i++] = e.getKey();
            args[i++] = e.getValue();
        }
        return args;
    }

    private static void append(StringBuilder body, String key, Object value) {
        // A null value leaves the pair out of the body entirely.
        if (value == null) {
            return;
        }
        try {
            if (body.length() > 0) {
                body.append('&');
            }
            // Both parts are form-encoded, so a key "a b" is posted as "a+b".
            body.append(URLEncoder.encode(key, "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(value), "UTF-8"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static int toInt(Object value, int def) {
        // Only Number values count; a string such as "50" gives the default.
        return value instanceof Number ? ((Number) value).intValue() : def;
    }

    public static Map<String, Object> buildMap(Object... args) {
        Map<String, Object> map = new LinkedHashMap<String, Object>();
        // Same pairing as split, with no option handling; an odd trailing key is dropped.
        for (int i = 0; i + 1 < args.length; i += 2) {
            map.put(String.valueOf(args[i]), args[i + 1]);
        }
        return map;
    }

    @SafeVarargs
    public static Map<String, Object> mergeMaps(Map<String, Object>... maps) {
        Map<String, Object> merged = new LinkedHashMap<String, Object>();
        for (Map<String, Object> map : maps) {
            if (map != null) {
                merged.putAll(map);
            }
        }
        return merged;
    }

    public static Object valueOrDefault(Object value, Object def) {
        return value != null ? value : def;
    }
}
