// Stand-in for the common base library's SAPrefs: one SharedPreferences file per name.
package com.baidu.commonx.base.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;

public class SAPrefs {

    private static final HashMap<String, SAPrefs> instances = new HashMap<String, SAPrefs>();

    private final SharedPreferences prefs;

    private SAPrefs(Context context, String name) {
        prefs = context.getApplicationContext().getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static synchronized SAPrefs getInstance(Context context, String name) {
        SAPrefs p = instances.get(name);
        if (p == null) {
            p = new SAPrefs(context, name);
            instances.put(name, p);
        }
        return p;
    }

    public String getString(String key, String defValue) {
        return prefs.getString(key, defValue);
    }

    public void putString(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return prefs.getInt(key, defValue);
    }

    public void putInt(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }
}
