/*
 * Keeps the signed-in user's profile, VIP state, sign-in streak and badge flags in one private
 * SharedPreferences file, behind static getters and setters for single keys plus bulk save and
 * load of two profile objects. Every method is static synchronized, so all of them lock on the
 * class and run one at a time, and each write calls commit(), which writes to disk before
 * returning. Apart from hasNewThing, each accessor checks AppHelper.getAppContext() itself or
 * through the setter it calls: with no context, setters do nothing and getters return their
 * default. The bulk methods and setAccountInfo use the same keys as the single setters, so every
 * path reads and writes one shared store.
 */
package com.baidu.acctbgbedu.main.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.IntParser;
import com.baidu.acctbgbedu.utils.SessionUtils;

/**
 * Static-only holder for the user preference keys. A value written by any setter here is visible
 * to every getter that uses the same key, including the bulk loaders getCloundInfo and
 * getUserInfo.
 */
public final class BgbUserManager {
    /**
     * Every method opens this one file in MODE_PRIVATE. Renaming it, or renaming any key string
     * below, makes data already stored under the old name unreachable, because getters then fall
     * back to their defaults.
     */
    private static final String SP_FILE = "userinfo_file";
    private static final String KEY_USERNAME = "username";
    /**
     * Only the bulk writers touch this key, and they always store an empty string. No method here
     * reads it back.
     */
    private static final String KEY_BDUSS = "user_bduss";
    private static final String KEY_USERID = "userid";
    private static final String KEY_VIP_EXPIRE_TS = "vip_expire_ts";
    private static final String KEY_FRIEND_CODE = "friend_code";
    /**
     * Read with default "0" by getUserSocre and getUserInfo, but with default "" by getCloundInfo.
     * A missing score therefore shows up differently depending on which reader is used.
     */
    private static final String KEY_SCORE = "score";
    private static final String KEY_MOBILE = "confirm_mobile";
    private static final String KEY_EMAIL = "confirm_emial";
    private static final String KEY_SIGN_NUM = "sign_days";
    /**
     * The only public key, so other classes can read the sign flag directly. saveUserIsSigned and
     * all three bulk savers write it.
     */
    public static final String KEY_IS_SIGN = "user_is_signed";
    private static final String KEY_LAST_SIGN_TS = "last_sign_ts";
    private static final String KEY_RECORDDEVICE = "app_record_device";
    private static final String KEY_SMALL_PORTRAIT_URL = "small_portrait_url";
    private static final String KEY_BIG_PORTRAIT_URL = "big_portrait_url";
    private static final String KEY_REMAINVIP_DAY = "vip_remain_day";
    private static final String KEY_ISVIP = "user_is_vip";
    private static final String KEY_GROUP_ID = "group_id";
    private static final String KEY_HAS_PORTRAIT = "hasPortrait";
    /**
     * hasNewThing ORs this key with the next four red-dot keys. All five are written together by
     * saveUserInfo(BgbUserInfo) and one at a time by the saveUser...RedDot setters.
     */
    private static final String KEY_OFFLINE_RD= "offline_red_dot";
    private static final String KEY_TASK_RD= "task_red_dot";
    /**
     * Unlike the other red-dot keys, this one is read with default true. On a fresh store it
     * therefore counts as set in both getUserInfo and hasNewThing.
     */
    private static final String KEY_VIP_RD= "vip_red_dot";
    private static final String KEY_FEED_BACK= "feed_back_red_dot";
    private static final String KEY_SETTING_RD= "setting_red_dot";
    /**
     * Read with default true in getUserInfo, so the invitation flag is on until something stores
     * false.
     */
    private static final String KEY_SHOW_INVITATION = "is_view_show_invitation";

    /**
     * Per Android's Editor contract, putString with null removes the key. After
     * saveUserName(null), getUserName returns "".
     */
    public static synchronized void saveUserName(String username) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_USERNAME, username);
            editor.commit();
        }
    }

    public static synchronized void saveUserId(String userid) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_USERID, userid);
            editor.commit();
        }
    }

    /**
     * Returns "" when the key is absent or there is no context. getUserInfo reads the same key but
     * falls back to SessionUtils.getDisplayName() instead.
     */
    public static synchronized String getUserName() {
        String user = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            user = pref.getString(KEY_USERNAME, "");
        }
        return user;
    }

    public static synchronized String getUserId() {
        String userid = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            userid = pref.getString(KEY_USERID, "");
        }
        return userid;
    }

    /**
     * Removes only the id, name and score keys. VIP data, portraits, friend code, sign data and
     * red-dot flags stay stored. Afterwards getUserName returns "" and getUserSocre returns "0".
     */
    public static synchronized void clearUserInfo() {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.remove(KEY_USERID);
            editor.remove(KEY_USERNAME);
            editor.remove(KEY_SCORE);
            editor.commit();
        }
    }

    /**
     * Delegates to saveUserSocre, so both names write the same score key. The nested synchronized
     * call re-enters the class lock it already holds.
     */
    public static synchronized void saveUserScore(String score) {
        saveUserSocre(score);
    }

    /**
     * Writes the sign-days key through saveUserSignNum. getUserSignDays reads it back with default
     * "0".
     */
    public static synchronized void saveUserSignDays(String day) {
        saveUserSignNum(day);
    }

    /**
     * Stores the expiry as a string. getVipExpireTs and getCloundInfo read it back as a string
     * with default "".
     */
    public static synchronized void saveVipExpireTs(String time) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_VIP_EXPIRE_TS, time);
            editor.commit();
        }
    }

    public static synchronized String getVipExpireTs() {
        String time = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            time = pref.getString(KEY_VIP_EXPIRE_TS, "");
        }
        return time;
    }

    /**
     * setAccountInfo uses this setter for key "code", and the BgbCLoundInfo bulk writers store
     * info.code under the same key.
     */
    public static synchronized void saveUserCode(String code) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_FRIEND_CODE, code);
            editor.commit();
        }
    }

    public static synchronized String getUserCode() {
        String socre = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            socre = pref.getString(KEY_FRIEND_CODE, "");
        }
        return socre;
    }

    public static synchronized void saveUserSocre(String score) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_SCORE, score);
            editor.commit();
        }
    }

    /**
     * Defaults to "0" rather than "". A store with no score, for example right after
     * clearUserInfo(), yields "0" here.
     */
    public static synchronized String getUserSocre() {
        String socre = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            socre = pref.getString(KEY_SCORE, "0");
        }
        return socre;
    }

    public static synchronized void saveUserMobile(String mobile) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_MOBILE, mobile);
            editor.commit();
        }
    }

    /**
     * setAccountInfo stores under this key for key "mobile". Defaults to "".
     */
    public static synchronized String getUserMobile() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_MOBILE, "");
        }
        return ret;
    }

    public static synchronized void saveUserEmail(String email) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_EMAIL, email);
            editor.commit();
        }
    }

    /**
     * setAccountInfo stores under this key for key "email". Defaults to "".
     */
    public static synchronized String getUserEmail() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_EMAIL, "");
        }
        return ret;
    }

    public static synchronized void saveUserSignNum(String num) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_SIGN_NUM, num);
            editor.commit();
        }
    }

    /**
     * Reads the key written by saveUserSignNum, saveUserSignDays and setAccountInfo("sign_days").
     * Defaults to "0".
     */
    public static synchronized String getUserSignDays() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_SIGN_NUM, "0");
        }
        return ret;
    }

    public static synchronized void saveLastSignTime(String time) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_LAST_SIGN_TS, time);
            editor.commit();
        }
    }

    /**
     * Defaults to "0", matching getCloundInfo's default for the same key.
     */
    public static synchronized String getLastSignTime() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_LAST_SIGN_TS, "0");
        }
        return ret;
    }

    /**
     * setAccountInfo routes key "apprecord" here, and the BgbCLoundInfo bulk writers fill this key
     * from info.appRecord.
     */
    public static synchronized void saveDevice(String device) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_RECORDDEVICE, device);
            editor.commit();
        }
    }

    public static synchronized String getDevice() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_RECORDDEVICE, "");
        }
        return ret;
    }

    public static synchronized void saveSmallAvartarurl(String url) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_SMALL_PORTRAIT_URL, url);
            editor.commit();
        }
    }

    /**
     * saveUserPortraitUrl also writes here. getUserInfo exposes this big URL as portraitUrl, so
     * changing the key changes the portrait shown there too.
     */
    public static synchronized void saveBigAvartarurl(String url) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(KEY_BIG_PORTRAIT_URL, url);
            editor.commit();
        }
    }

    public static synchronized String getSmallAvartarurl() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_SMALL_PORTRAIT_URL, "");
        }
        return ret;
    }

    public static synchronized String getBigAvartarurl() {
        String ret = "";
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getString(KEY_BIG_PORTRAIT_URL, "");
        }
        return ret;
    }

    /**
     * Stored as an int, unlike most other profile values. getUserInfo reads the same key into
     * vipDays, defaulting to 0.
     */
    public static synchronized int getRemainvipDays() {
        int ret = 0;
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getInt(KEY_REMAINVIP_DAY, 0);
        }
        return ret;
    }

    public static synchronized void saveRemainvipDays(int days) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(KEY_REMAINVIP_DAY, days);
            editor.commit();
        }
    }

    /**
     * Defaults to false. getUserInfo reads the same key into userIsVip.
     */
    public static synchronized boolean getIsVip() {
        boolean ret = false;
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getBoolean(KEY_ISVIP, false);
        }
        return ret;
    }

    public static synchronized void saveIsVip(boolean isvip) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(KEY_ISVIP, isvip);
            editor.commit();
        }
    }

    /**
     * Defaults to 0. setAccountInfo("group_id", ...) writes here after converting the string with
     * IntParser.parseIntSafely.
     */
    public static final synchronized int getGroupId() {
        int ret = 0;
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getInt(KEY_GROUP_ID, 0);
        }
        return ret;
    }

    public static final synchronized void saveGroupId(int groupid) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putInt(KEY_GROUP_ID, groupid);
            editor.commit();
        }
    }

    /**
     * Only saveHasPortrait and clearUserInfo(BgbCLoundInfo) write this key.
     * saveUserInfo(BgbCLoundInfo) leaves it untouched, so it keeps its earlier value there.
     */
    public static final synchronized boolean hasPortrait() {
        boolean ret = false;
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            ret = pref.getBoolean(KEY_HAS_PORTRAIT, false);
        }
        return ret;
    }

    public static final synchronized void saveHasPortrait(boolean has) {
        if (AppHelper.getAppContext() != null) {
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(KEY_HAS_PORTRAIT, has);
            editor.commit();
        }
    }

    /**
     * Overwrites the stored profile with every field of info, including hasPortrait, rather than
     * removing keys. Unlike the saveUserInfo overloads, it does not check info.isEmpty(), so an
     * empty object is written too. Any null string field removes its key, which sends that key's
     * getter back to its default.
     */
    public static synchronized void clearUserInfo(BgbCLoundInfo info) {
        if(AppHelper.getAppContext() != null && info != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(BgbUserManager.KEY_USERID, info.userId);
            editor.putString(BgbUserManager.KEY_USERNAME, info.userName);
            editor.putString(BgbUserManager.KEY_VIP_EXPIRE_TS, info.vipExpireTs);
            editor.putString(BgbUserManager.KEY_FRIEND_CODE, info.code);
            editor.putString(BgbUserManager.KEY_SCORE, info.score);
            editor.putString(BgbUserManager.KEY_MOBILE, info.mobile);
            editor.putString(BgbUserManager.KEY_EMAIL, info.email);
            editor.putString(BgbUserManager.KEY_SIGN_NUM, info.signDays);
            editor.putString(BgbUserManager.KEY_LAST_SIGN_TS, info.lastSignTs);
            editor.putString(BgbUserManager.KEY_RECORDDEVICE, info.appRecord);
            editor.putString(BgbUserManager.KEY_BIG_PORTRAIT_URL, info.bigAvartarUrl);
            editor.putString(BgbUserManager.KEY_SMALL_PORTRAIT_URL, info.smallAvartarurl);
            // The key is always blanked here, whatever info carries.
            editor.putString(BgbUserManager.KEY_BDUSS, "");
            editor.putInt(BgbUserManager.KEY_REMAINVIP_DAY, info.remainvipDays);
            editor.putBoolean(BgbUserManager.KEY_ISVIP, info.isVip);
            editor.putBoolean(BgbUserManager.KEY_IS_SIGN, info.isSigned);
            editor.putInt(BgbUserManager.KEY_GROUP_ID, info.groupId);
            editor.putBoolean(BgbUserManager.KEY_HAS_PORTRAIT, info.hasPortrait);
            // All puts reach disk in one commit, so readers never see only part of this batch.
            editor.commit();
        }
    }

    /**
     * Skips the write when info is null, is empty by its own isEmpty(), or there is no context. It
     * writes the same keys as clearUserInfo(BgbCLoundInfo) except hasPortrait, and it leaves
     * red-dot and invitation flags alone.
     */
    public static synchronized void saveUserInfo(BgbCLoundInfo info) {
        if(AppHelper.getAppContext() != null && info != null && !info.isEmpty()){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(BgbUserManager.KEY_USERID, info.userId);
            editor.putString(BgbUserManager.KEY_USERNAME, info.userName);
            editor.putString(BgbUserManager.KEY_VIP_EXPIRE_TS, info.vipExpireTs);
            editor.putString(BgbUserManager.KEY_FRIEND_CODE, info.code);
            editor.putString(BgbUserManager.KEY_SCORE, info.score);
            editor.putString(BgbUserManager.KEY_MOBILE, info.mobile);
            editor.putString(BgbUserManager.KEY_EMAIL, info.email);
            editor.putString(BgbUserManager.KEY_SIGN_NUM, info.signDays);
            editor.putString(BgbUserManager.KEY_LAST_SIGN_TS, info.lastSignTs);
            editor.putString(BgbUserManager.KEY_RECORDDEVICE, info.appRecord);
            editor.putString(BgbUserManager.KEY_BIG_PORTRAIT_URL, info.bigAvartarUrl);
            editor.putString(BgbUserManager.KEY_SMALL_PORTRAIT_URL, info.smallAvartarurl);
            editor.putString(BgbUserManager.KEY_BDUSS, "");
            editor.putInt(BgbUserManager.KEY_REMAINVIP_DAY, info.remainvipDays);
            editor.putBoolean(BgbUserManager.KEY_ISVIP, info.isVip);
            editor.putBoolean(BgbUserManager.KEY_IS_SIGN, info.isSigned);
            editor.putInt(BgbUserManager.KEY_GROUP_ID, info.groupId);
            editor.commit();
        }

    }

    /**
     * Writes only id, name, score, the five red-dot flags, the sign flag and the invitation flag.
     * The portrait URL, friend code, VIP days and VIP flag that getUserInfo also returns keep
     * whatever other setters last stored.
     */
    public static synchronized void saveUserInfo(BgbUserInfo info) {
        if(AppHelper.getAppContext() != null && info != null && !info.isEmpty()){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putString(BgbUserManager.KEY_USERID, info.userid);
            editor.putString(BgbUserManager.KEY_USERNAME, info.username);
            editor.putString(BgbUserManager.KEY_SCORE, info.score);
            editor.putBoolean(BgbUserManager.KEY_OFFLINE_RD, info.offlineRedDot);
            editor.putBoolean(BgbUserManager.KEY_TASK_RD, info.taskRedDot);
            editor.putBoolean(BgbUserManager.KEY_VIP_RD, info.vipRedDot);
            editor.putBoolean(BgbUserManager.KEY_FEED_BACK, info.feedbackRedDot);
            editor.putBoolean(BgbUserManager.KEY_SETTING_RD, info.settingRedDot);
            editor.putBoolean(BgbUserManager.KEY_IS_SIGN, info.isSigned);
            editor.putBoolean(BgbUserManager.KEY_SHOW_INVITATION, info.showInvitation);
            editor.commit();
        }

    }

    /**
     * Always returns a new object, never null. Without a context its fields keep whatever
     * BgbCLoundInfo's constructor sets. With a context, absent keys give "" for strings, "0" for
     * sign days and last sign time, 0 for ints, and false for booleans.
     */
    public static synchronized BgbCLoundInfo getCloundInfo() {
        BgbCLoundInfo info = new BgbCLoundInfo();
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            info.userId = pref.getString(BgbUserManager.KEY_USERID, "");
            info.userName = pref.getString(BgbUserManager.KEY_USERNAME, "");
            info.score = pref.getString(BgbUserManager.KEY_SCORE, "");
            // Set to "" directly instead of read from the store, matching the bulk writers that
            // only ever store "".
            info.bduss = "";
            info.vipExpireTs = pref.getString(BgbUserManager.KEY_VIP_EXPIRE_TS, "");
            info.code = pref.getString(BgbUserManager.KEY_FRIEND_CODE, "");
            info.mobile = pref.getString(BgbUserManager.KEY_MOBILE, "");
            info.email = pref.getString(BgbUserManager.KEY_EMAIL, "");
            info.signDays = pref.getString(BgbUserManager.KEY_SIGN_NUM, "0");
            info.lastSignTs = pref.getString(BgbUserManager.KEY_LAST_SIGN_TS, "0");
            info.appRecord = pref.getString(BgbUserManager.KEY_RECORDDEVICE, "");
            info.smallAvartarurl = pref.getString(BgbUserManager.KEY_SMALL_PORTRAIT_URL, "");
            info.bigAvartarUrl = pref.getString(BgbUserManager.KEY_BIG_PORTRAIT_URL, "");
            info.remainvipDays = pref.getInt(BgbUserManager.KEY_REMAINVIP_DAY, 0);
            info.isVip = pref.getBoolean(BgbUserManager.KEY_ISVIP, false);
            info.isSigned = pref.getBoolean(BgbUserManager.KEY_IS_SIGN, false);
            info.groupId = pref.getInt(BgbUserManager.KEY_GROUP_ID, 0);
            info.hasPortrait = pref.getBoolean(BgbUserManager.KEY_HAS_PORTRAIT, false);
        }

        return info;
    }

    /**
     * Always returns a new BgbUserInfo, filled from the same keys the single setters use. Defaults
     * differ from the single getters in places: username falls back to the session display name,
     * and vipRedDot and showInvitation fall back to true.
     */
    public static synchronized BgbUserInfo getUserInfo() {
        BgbUserInfo info = new BgbUserInfo();
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            info.userid =  pref.getString(BgbUserManager.KEY_USERID, "");
            // The display-name default applies only when the key is absent. If "" was stored, for
            // example through saveUserName(""), username stays "".
            info.username = pref.getString(BgbUserManager.KEY_USERNAME, SessionUtils.getDisplayName());
            // The portrait comes from the big URL key. The small URL is not loaded into this
            // object.
            info.portraitUrl =pref.getString(BgbUserManager.KEY_BIG_PORTRAIT_URL, "");
            info.score =pref.getString(BgbUserManager.KEY_SCORE, "0");
            info.offlineRedDot =pref.getBoolean(BgbUserManager.KEY_OFFLINE_RD, false);
            info.taskRedDot=pref.getBoolean(BgbUserManager.KEY_TASK_RD, false);
            info.vipRedDot =pref.getBoolean(BgbUserManager.KEY_VIP_RD, true);
            info.feedbackRedDot=pref.getBoolean(BgbUserManager.KEY_FEED_BACK, false);
            info.settingRedDot=pref.getBoolean(BgbUserManager.KEY_SETTING_RD, false);
            info.isSigned=pref.getBoolean(BgbUserManager.KEY_IS_SIGN, false);
            info.showInvitation=pref.getBoolean(BgbUserManager.KEY_SHOW_INVITATION, true);
            info.code = pref.getString(BgbUserManager.KEY_FRIEND_CODE, "");
            info.vipDays = pref.getInt(BgbUserManager.KEY_REMAINVIP_DAY, 0);
            info.userIsVip = pref.getBoolean(BgbUserManager.KEY_ISVIP, false);
        }
        return info;
    }

    /**
     * Sets one badge flag without touching the others. The saveUser...RedDot setters below work
     * the same way, and hasNewThing reflects their changes on its next call.
     */
    public static synchronized void saveUserOfflineRedDot(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_OFFLINE_RD, isShow);
            editor.commit();
        }
    }

    public static synchronized void saveUserTaskRedDot(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_TASK_RD, isShow);
            editor.commit();
        }
    }

    public static synchronized void saveUserVipRedDot(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_VIP_RD, isShow);
            editor.commit();
        }
    }

    public static synchronized void saveUserFeedbackRedDot(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_FEED_BACK, isShow);
            editor.commit();
        }
    }

    public static synchronized void saveUserSettingRedDot(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_SETTING_RD, isShow);
            editor.commit();
        }
    }

    public static synchronized void saveUserVipExpireTs(long ts) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putLong(BgbUserManager.KEY_VIP_EXPIRE_TS, ts);
            editor.commit();
        }
    }

    /**
     * Writes the same public key that both bulk savers set. A later bulk save overwrites it with
     * info.isSigned.
     */
    public static synchronized void saveUserIsSigned(boolean isSigned) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_IS_SIGN, isSigned);
            editor.commit();
        }
    }

    /**
     * Same effect as saveBigAvartarurl, which both getBigAvartarurl and getUserInfo's portraitUrl
     * read.
     */
    public static synchronized void saveUserPortraitUrl(String url) {
        saveBigAvartarurl(url);
    }

    public static synchronized void saveUserIsShowInvitation(boolean isShow) {
        if(AppHelper.getAppContext() != null){
            SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                    SP_FILE, Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = pref.edit();
            editor.putBoolean(BgbUserManager.KEY_SHOW_INVITATION, isShow);
            editor.commit();
        }
    }

    /**
     * ORs the five red-dot flags, so one set flag makes the result true. Because the VIP flag
     * defaults to true, a store where the VIP flag was never written returns true even if the
     * other four are stored false.
     */
    public static synchronized boolean hasNewThing(){
        boolean ret = false;
        SharedPreferences pref = AppHelper.getAppContext().getSharedPreferences(
                SP_FILE, Context.MODE_PRIVATE);
        ret |= pref.getBoolean(BgbUserManager.KEY_OFFLINE_RD, false);
        ret |= pref.getBoolean(BgbUserManager.KEY_TASK_RD, false);
        ret |= pref.getBoolean(BgbUserManager.KEY_VIP_RD, true);
        ret |= pref.getBoolean(BgbUserManager.KEY_FEED_BACK, false);
        ret |= pref.getBoolean(BgbUserManager.KEY_SETTING_RD, false);
        return ret;
    }

    /**
     * Maps a case-insensitive field name, such as "MOBILE" or "Email", to its setter. A null or
     * empty key, or a name not listed, changes nothing. The names accepted here differ from the
     * stored key strings: "mobile" is saved under the confirmed-mobile key.
     */
    public static synchronized void setAccountInfo(String key, String value){
        if(!TextUtils.isEmpty(key)){
            if(key.equalsIgnoreCase("mobile")){
                saveUserMobile(value);
            }else if(key.equalsIgnoreCase("email")){
                saveUserEmail(value);
            }else if(key.equalsIgnoreCase("sign_days")){
                saveUserSignNum(value);
            }else if(key.equalsIgnoreCase("last_sign_ts")){
                saveLastSignTime(value);
            }else if(key.equalsIgnoreCase("code")){
                saveUserCode(value);
            }else if(key.equalsIgnoreCase("apprecord")){
                saveDevice(value);
            }else if(key.equalsIgnoreCase("score")){
                saveUserScore(value);
            }else if(key.equalsIgnoreCase("group_id")){
                // The only non-string field here. The text goes through IntParser.parseIntSafely
                // before the int is stored.
                saveGroupId(IntParser.parseIntSafely(value));
            }
        }
    }
}
