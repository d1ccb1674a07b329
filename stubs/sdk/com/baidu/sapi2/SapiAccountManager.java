/*
 * Stand-in for the account SDK's account manager: keeps the signed-in accounts and the current
 * session on the device (SharedPreferences "sapi_account_manager"), plus the user names and
 * password hashes (PBKDF2, salted) of the accounts made on this device.
 *
 * A login (SapiWebView.login) checks the user name and password against the device's accounts; an
 * unknown user name is registered with that password. The account gets a uid derived from the
 * user name (hash), the user name as displayname and a fresh bduss, "uid.name.random" (the
 * displayname in URL-safe Base64, then a hash of uid, time and random bytes), and becomes the
 * session. The bduss names its account, as the passport tells the servers that check a session
 * (the app's backend stand-in reads uid and name from it). validate switches the session to a
 * stored account, logout ends the session and drops its account, removeLoginAccount drops any
 * account.
 *
 * No other app shares logins with the stand-in: the share listeners are kept but never called.
 */
package com.baidu.sapi2;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Base64;

import com.baidu.sapi2.result.SapiResult;

import org.json.JSONArray;
import org.json.JSONException;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;

import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.PBEKeySpec;

public final class SapiAccountManager {
    private static final String PREFS_NAME = "sapi_account_manager";
    private static final String KEY_ACCOUNTS = "login_accounts";
    private static final String KEY_SESSION_UID = "session_uid";
    private static final String KEY_USER_PREFIX = "user_";

    private static final SapiAccountManager instance = new SapiAccountManager();
    private static ReceiveShareListener receiveShareListener;
    private static SilentShareListener silentShareListener;

    private final SecureRandom random = new SecureRandom();
    private final List<SapiAccount> accounts = new ArrayList<SapiAccount>();
    private SapiConfiguration configuration;
    private final SapiAccountService accountService = new SapiAccountService(this);
    private SharedPreferences prefs;
    private Context context;
    private String sessionUid;

    private SapiAccountManager() {
    }

    public static SapiAccountManager getInstance() {
        return instance;
    }

    /** Told when another app shares its login with this one. */
    public interface ReceiveShareListener {
        void onReceiveShare();
    }

    /** Told when a shared login has been taken over silently. */
    public interface SilentShareListener {
        void onSilentShare();
    }

    public static void registerReceiveShareListener(ReceiveShareListener listener) {
        receiveShareListener = listener;
    }

    public static void registerSilentShareListener(SilentShareListener listener) {
        silentShareListener = listener;
    }

    public synchronized void init(SapiConfiguration configuration) {
        this.configuration = configuration;
        open(configuration.context);
    }

    public SapiConfiguration getSapiConfiguration() {
        return configuration;
    }

    public SapiAccountService getAccountService() {
        return accountService;
    }

    public synchronized boolean isLogin() {
        return getSession() != null;
    }

    public synchronized SapiAccount getSession() {
        return find(sessionUid);
    }

    public String getSession(String key) {
        return getSession(key, null);
    }

    /** One value of the session: "uid", "bduss", "displayname" or "username"; def when absent. */
    public synchronized String getSession(String key, String def) {
        SapiAccount session = getSession();
        String value = null;
        if (session != null) {
            if ("uid".equals(key)) {
                value = session.uid;
            } else if ("bduss".equals(key)) {
                value = session.bduss;
            } else if ("displayname".equals(key)) {
                value = session.displayname;
            } else if ("username".equals(key)) {
                value = session.username;
            }
        }
        return value != null ? value : def;
    }

    public synchronized List<SapiAccount> getLoginAccounts() {
        return new ArrayList<SapiAccount>(accounts);
    }

    /** Makes the account the session (and keeps it among the login accounts). */
    public synchronized void validate(SapiAccount account) {
        if (account == null || account.uid == null) {
            return;
        }
        if (!accounts.contains(account)) {
            accounts.add(0, account);
        }
        sessionUid = account.uid;
        save();
    }

    public synchronized void logout() {
        SapiAccount session = getSession();
        if (session != null) {
            accounts.remove(session);
        }
        sessionUid = null;
        save();
    }

    public synchronized void removeLoginAccount(SapiAccount account) {
        if (account == null) {
            return;
        }
        accounts.remove(account);
        if (account.uid != null && account.uid.equals(sessionUid)) {
            sessionUid = null;
        }
        save();
    }

    // ---- the device's account store, used by SapiWebView and SapiAccountService ----

    /** Reads the store of the application of context (again only when that application changes). */
    synchronized void open(Context context) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (prefs != null && app == this.context) {
            return;
        }
        this.context = app;
        prefs = app.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        accounts.clear();
        sessionUid = prefs.getString(KEY_SESSION_UID, null);
        try {
            JSONArray array = new JSONArray(prefs.getString(KEY_ACCOUNTS, "[]"));
            for (int i = 0; i < array.length(); i++) {
                accounts.add(SapiAccount.fromJSON(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            accounts.clear();
        }
    }

    Context getContext() {
        return context;
    }

    /**
     * Logs in with a user name and password, registering an unknown user name. Sets the code of
     * result and returns the new session, or null when the entry is empty or the password wrong.
     */
    synchronized SapiAccount passwordLogin(String username, String password, SapiResult result) {
        username = username == null ? "" : username.trim();
        if (username.length() == 0 || password == null || password.length() == 0) {
            result.setResultCode(SapiResult.ERROR_CODE_EMPTY_INPUT);
            result.setResultMsg("请输入帐号和密码");
            return null;
        }
        String stored = prefs.getString(KEY_USER_PREFIX + username, null);
        if (stored == null) {
            prefs.edit().putString(KEY_USER_PREFIX + username, hashPassword(password, null)).apply();
        } else if (!stored.equals(hashPassword(password, stored))) {
            result.setResultCode(SapiResult.ERROR_CODE_LOGIN_FAILED);
            result.setResultMsg("帐号或密码错误");
            return null;
        }
        SapiAccount account = new SapiAccount();
        account.username = username;
        account.displayname = username;
        account.uid = String.valueOf(Long.parseLong(sha256Hex("uid:" + username).substring(0, 15), 16));
        account.bduss = newBduss(account);
        account.getReloginCredentials().password = password;
        accounts.remove(account);
        accounts.add(0, account);
        sessionUid = account.uid;
        save();
        result.setResultCode(SapiResult.RESULT_CODE_SUCCESS);
        result.setResultMsg("登录成功");
        return account;
    }

    /** True when the password is the one stored for the user name. */
    synchronized boolean checkPassword(String username, String password) {
        String stored = username == null ? null : prefs.getString(KEY_USER_PREFIX + username, null);
        return stored != null && password != null && stored.equals(hashPassword(password, stored));
    }

    /** Stores a new password for the user name. */
    synchronized void setPassword(String username, String password) {
        prefs.edit().putString(KEY_USER_PREFIX + username, hashPassword(password, null)).apply();
    }

    /** The stored account whose bduss this is, or null (an ended or unknown session). */
    synchronized SapiAccount findByBduss(String bduss) {
        for (SapiAccount account : accounts) {
            if (bduss != null && bduss.equals(account.bduss)) {
                return account;
            }
        }
        return null;
    }

    /** Gives a stored account a new bduss. */
    synchronized void renewBduss(SapiAccount account) {
        account.bduss = newBduss(account);
        save();
    }

    static String sha256Hex(String text) {
        try {
            return toHex(MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    private String newBduss(SapiAccount account) {
        byte[] nonce = new byte[16];
        random.nextBytes(nonce);
        String name = account.displayname == null ? "" : account.displayname;
        return account.uid + "." + Base64.encodeToString(name.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING) + "."
                + sha256Hex(account.uid + ":" + System.currentTimeMillis() + ":" + toHex(nonce));
    }

    /** "salt:hash"; the salt is taken from stored ("salt:hash") or made new when stored is null. */
    private String hashPassword(String password, String stored) {
        String salt;
        if (stored != null && stored.indexOf(':') > 0) {
            salt = stored.substring(0, stored.indexOf(':'));
        } else {
            byte[] bytes = new byte[16];
            random.nextBytes(bytes);
            salt = toHex(bytes);
        }
        try {
            PBEKeySpec spec = new PBEKeySpec(password.toCharArray(), salt.getBytes(StandardCharsets.UTF_8), 2000, 256);
            byte[] hash = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return salt + ":" + toHex(hash);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    private SapiAccount find(String uid) {
        for (SapiAccount account : accounts) {
            if (uid != null && uid.equals(account.uid)) {
                return account;
            }
        }
        return null;
    }

    private void save() {
        if (prefs == null) {
            return;
        }
        JSONArray array = new JSONArray();
        try {
            for (SapiAccount account : accounts) {
                array.put(account.toJSON());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        prefs.edit().putString(KEY_ACCOUNTS, array.toString()).putString(KEY_SESSION_UID, sessionUid).apply();
    }
}
