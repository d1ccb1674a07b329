// Stand-in for the wallet SDK's DebugConfig: the environment name (ONLINE, QA or RD) the wallet
// runs against, kept in the app's SharedPreferences; ONLINE until something sets another.
package com.baidu.wallet.core;

import android.content.Context;
import android.content.SharedPreferences;

public class DebugConfig {

    private static DebugConfig sInstance;

    private final SharedPreferences mPrefs;

    private DebugConfig(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences("wallet_debug", Context.MODE_PRIVATE);
    }

    public static synchronized DebugConfig getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new DebugConfig(context);
        }
        return sInstance;
    }

    public String getEnvironment() {
        return mPrefs.getString("environment", "ONLINE");
    }
}
