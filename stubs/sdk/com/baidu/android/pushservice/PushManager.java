// Stand-in for the Baidu push service's PushManager: startWork keeps the login type and API key on
// the device (SharedPreferences "pushservice"); there is no push server to connect to.
package com.baidu.android.pushservice;

import android.content.Context;

public final class PushManager {

    private PushManager() {
    }

    public static void startWork(Context context, int loginType, String apiKey) {
        context.getSharedPreferences("pushservice", Context.MODE_PRIVATE).edit()
                .putInt("login_type", loginType).putString("api_key", apiKey)
                .putBoolean("working", true).apply();
    }
}
