// Stand-in for the push client's KsPushServiceManager: keeps the app's push settings and its
// registration (the account's BDUSS) on the device in SharedPreferences "kspush_client". There is
// no push server here: it connects to no one, and messages reach KsPushBaseReceiver only as
// broadcasts sent on this device. AppUtil's application is set when the client starts work, so it
// tells whether the push client has started in this process.
package com.baidu.kspush;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.kspush.common.AppUtil;

public final class KsPushServiceManager {

    static final String PREFS = "kspush_client";

    private static Application sApplication;

    private KsPushServiceManager() {
    }

    public static void create(Application application, String appId, String versionCode, String versionName) {
        sApplication = application;
        prefs().edit().putString("app_id", appId).putString("version_code", versionCode)
                .putString("version_name", versionName).apply();
    }

    /** Keeps the account's registration; an empty bduss registers the device without an account. */
    public static void register(String bduss, String extra) {
        if (sApplication == null) {
            return;
        }
        prefs().edit().putString("bduss", bduss).putString("extra", extra)
                .putLong("register_time", System.currentTimeMillis()).apply();
    }

    public static void startWork() {
        if (sApplication != null) {
            AppUtil.setApplication(sApplication);
            prefs().edit().putBoolean("working", true).apply();
        }
    }

    private static SharedPreferences prefs() {
        return sApplication.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
