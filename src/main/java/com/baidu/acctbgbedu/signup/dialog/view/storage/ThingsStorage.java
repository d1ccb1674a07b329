/*
 * Keeps one string in the app's private "sp_things" preferences under "keys_things", reached
 * through AppHelper's application context, so both static methods read and write the same stored
 * value.
 */
package com.baidu.acctbgbedu.signup.dialog.view.storage;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.acctbgbedu.utils.AppHelper;

public final class ThingsStorage {

    public static String getThings() {
        Context context = AppHelper.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_things", Context.MODE_PRIVATE);
        return sharedPreferences.getString("keys_things", "");
    }

    public static void setThings(String things) {
        Context context = AppHelper.getAppContext();
        SharedPreferences sharedPreferences = context.getSharedPreferences("sp_things", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString("keys_things", things);
        // commit writes synchronously, so a getThings call made right after this returns the new
        // value.
        editor.commit();
    }
}
