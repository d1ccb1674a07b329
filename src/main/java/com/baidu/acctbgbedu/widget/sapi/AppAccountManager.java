/*
 * A process-wide singleton that keeps only the application context, so it never holds on to an
 * Activity. The logged-in flag is stored in the private "account" preferences file, while uid and
 * name go to BgbUserManager. Session data and bduss are fetched from the SapiAccountManager
 * singleton on every call, so nothing about the session is cached here.
 */
package com.baidu.acctbgbedu.widget.sapi;

import android.content.Context;
import android.content.SharedPreferences;

import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.sapi2.SapiAccount;
import com.baidu.sapi2.SapiAccountManager;

/**
 * The app's own login state beside the account SDK session: the logged-in flag, and the uid and
 * account name, which live in BgbUserManager's user file. Callers set it after an SDK login and
 * clear it after an SDK logout.
 */
public class AppAccountManager {

    /**
     * Created lazily by the first getInstance call. The contexts passed in later calls are
     * ignored.
     */
    private static AppAccountManager instance;

    private final Context context;

    private AppAccountManager(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * Synchronized so that two threads cannot both create an instance on first use.
     */
    public static synchronized AppAccountManager getInstance(Context context) {
        if (instance == null) {
            instance = new AppAccountManager(context);
        }
        return instance;
    }

    /**
     * Uses AppHelper's application context for callers that have no context of their own.
     */
    public static AppAccountManager getInstance() {
        return getInstance(AppHelper.getAppContext());
    }

    public static AppAccountManager with(Context context) {
        return getInstance(context);
    }

    /**
     * The logged-in session's uid from the moment of login; without a session, the uid saved by
     * setUid, "" when none.
     */
    public static String getUid() {
        return SapiAccountManager.getInstance().getSession("uid", BgbUserManager.getUserId());
    }

    public void setUid(String uid) {
        BgbUserManager.saveUserId(uid);
    }

    public void setAccountName(String name) {
        BgbUserManager.saveUserName(name);
    }

    public void setLoggedIn(boolean loggedIn) {
        // commit writes synchronously, so the flag is on disk when this returns. The flag is
        // independent of the SDK session, and isLoggedIn reads false until it is first set.
        getPrefs().edit().putBoolean("logged_in", loggedIn).commit();
    }

    public boolean isLoggedIn() {
        return getPrefs().getBoolean("logged_in", false);
    }

    public SapiAccount getSession() {
        return SapiAccountManager.getInstance().getSession();
    }

    /**
     * The session's bduss, "" when nobody is logged in.
     */
    public String getSessionToken() {
        SapiAccount session = getSession();
        return session != null && session.bduss != null ? session.bduss : "";
    }

    /**
     * The cookie that authenticates the app's own requests: BDUSS of the session, "" when logged
     * out.
     */
    public String getAuthInfo() {
        String bduss = getSessionToken();
        // Example: bduss abc gives BDUSS=abc. An empty token gives an empty string rather than a
        // bare BDUSS=.
        return bduss.length() > 0 ? "BDUSS=" + bduss : "";
    }

    /**
     * Fetched on each call; the framework caches SharedPreferences instances by file name.
     */
    private SharedPreferences getPrefs() {
        return context.getSharedPreferences("account", Context.MODE_PRIVATE);
    }
}
