// Stand-in for the wallet SDK's AccountManager: keeps the login type and BDUSS/token the host
// hands the wallet in the app's SharedPreferences, and clears them on logout.
package com.baidu.wallet.base.datamodel;

import android.content.Context;
import android.content.SharedPreferences;

public class AccountManager {

    private static final String PREFS = "wallet_account";

    private static AccountManager sInstance;

    private final SharedPreferences mPrefs;

    private AccountManager(Context context) {
        mPrefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static synchronized AccountManager getInstance(Context context) {
        if (sInstance == null) {
            sInstance = new AccountManager(context);
        }
        return sInstance;
    }

    public void saveBdussOrToken(int loginType, String token) {
        mPrefs.edit().putInt("login_type", loginType).putString("token", token).apply();
    }

    public void logout() {
        mPrefs.edit().clear().apply();
    }
}
