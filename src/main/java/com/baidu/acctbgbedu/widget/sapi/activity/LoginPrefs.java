/*
 * Keeps login details in the private "login" SharedPreferences file, with every value stored as a
 * string.
 */
package com.baidu.acctbgbedu.widget.sapi.activity;

import android.content.Context;
import android.content.SharedPreferences;

public class LoginPrefs {

    /**
     * A null context is ignored. Only the token and loginType are reset, to "" and "-1", while
     * pass_uid and pass_user_name keep their last values.
     */
    public static void clearLoginInfo(Context context) {
        if ((context != null)) {
            SharedPreferences settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = settings.edit();
            editor.putString("pass_bduss", "");
            editor.putString("loginType", "-1");
            editor.commit();
        }
    }


    /**
     * This has no null check, so context must be non-null. A loginType of 0 is saved as "0", and
     * commit writes synchronously.
     */
    public static void saveLoginInfo(Context context, String uid, String name, String bduss,
                                     int loginType) {
        SharedPreferences settings = context.getSharedPreferences("login", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("pass_uid", uid);
        editor.putString("pass_user_name", name);
        editor.putString("pass_bduss", bduss);
        editor.putString("loginType", String.valueOf(loginType));
        editor.commit();
    }
}
