/*
 * Gives static access to the application Context taken from BgbeduApplication, with small helpers
 * built on it for resources, view lookup, inflation and posting work through TaskExecutor. It also
 * keeps launch state and badge, course, banner and update values in the single private preferences
 * file sp_isFirstIn. Each getter returns a fixed default for an absent key. Every preference and
 * resource method goes through getAppContext, so the application instance must exist before any of
 * them is called. A few flags live only in static fields and reset with the process.
 */
package com.baidu.acctbgbedu.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;

import com.baidu.acctbgbedu.application.utils.BgbeduApplication;
import com.baidu.acctbgbedu.main.bean.BgbUserManager;
import com.baidu.commonx.base.task.TaskExecutor;

public final class AppHelper {
  /**
   * True only when the most recent recordFirstOpen call found no stored first-open time; it is
   * false until recordFirstOpen has run in this process.
   */
  private static boolean firstOpenNow = false;
  public static boolean enabled = false;
  /**
   * These flags are held only in memory: they start false in every new process and are never
   * written to preferences.
   */
  private static boolean pendingFlag = false;
  private static boolean recentFlag = false;
  private static boolean activeFlag = false;

  /**
   * Uses -1 to mean that no time is stored. The first call on a fresh install writes
   * System.currentTimeMillis() with commit, which blocks until the file is saved, and sets
   * firstOpenNow. Any later call finds the stored value and clears firstOpenNow, even within the
   * same process, so it should run once per launch before isFirstOpenNow is read.
   */
  public static final void recordFirstOpen() {
    final SharedPreferences sp = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    final long previousTime = sp.getLong("key_firstOpen", -1);
    if (-1 == previousTime) {
      firstOpenNow = true;
      final SharedPreferences.Editor editor = sp.edit();
      editor.putLong("key_firstOpen", System.currentTimeMillis());
      editor.commit();

    } else {
      firstOpenNow = false;
    }
  }

  /**
   * Falls back to the current time when nothing is stored, so until recordFirstOpen writes a value
   * each call returns a fresh now.
   */
  public static final long getFirstOpenTime() {
    final SharedPreferences sp = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return sp.getLong("key_firstOpen", System.currentTimeMillis());
  }

  public static final boolean isFirstOpenNow() {
    return firstOpenNow;
  }

  /**
   * Reads key_firstIn, which is separate from key_firstOpen; it stays true until markNotFirstIn
   * runs, whatever recordFirstOpen has done.
   */
  public static final boolean isFirstIn() {
    final SharedPreferences sp = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return sp.getBoolean("key_firstIn", true);
  }

  public static final void markNotFirstIn() {
    final SharedPreferences sp = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    // Skips the write when the flag is already false; apply saves asynchronously, unlike the
    // commit used by the other setters here.
    if (sp.getBoolean("key_firstIn", true)) {
      final SharedPreferences.Editor edit = sp.edit();
      edit.putBoolean("key_firstIn", false);
      edit.apply();
    }
  }

  /**
   * Sets key_firstIn back to true, so isFirstIn reports a first entry again until the next
   * markNotFirstIn.
   */
  public static final void resetFirstIn() {
    final SharedPreferences sp = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    final SharedPreferences.Editor edit = sp.edit();
    edit.putBoolean("key_firstIn", true);
    edit.apply();
  }

  /**
   * The badge setters write with commit, blocking the calling thread until saved; the group, learn
   * and text getters default to false when nothing was saved.
   */
  public static final void saveShowGroupRed(boolean isShow) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putBoolean("key_show_group_rd", isShow);
    mEditor.commit();
  }

  public static final boolean isShowGroupRed() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    return mRespones.getBoolean("key_show_group_rd", false);
  }

  public static final void saveShowLearnRed(boolean isShow) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putBoolean("key_show_learn_rd", isShow);
    mEditor.commit();
  }

  public static final boolean isShowLearnRed() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    return mRespones.getBoolean("key_show_learn_rd", false);
  }

  public static final void saveShowMineRed(boolean isShow) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putBoolean("key_show_mine_rd", isShow);
    mEditor.commit();
  }

  /**
   * The stored flag defaults to true, so this reports a badge until saveShowMineRed(false) is
   * stored; even after that it stays true while BgbUserManager.hasNewThing() is true.
   */
  public static final boolean hasMineRed() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    final boolean isShowRed = mRespones.getBoolean("key_show_mine_rd", true);
    return BgbUserManager.hasNewThing() || isShowRed;
  }

  public static final void saveSelectCourse(String selectCourse) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putString("key_select_course", selectCourse);
    mEditor.commit();
  }

  /**
   * Returns an empty string when no course is stored; passing null to saveSelectCourse removes the
   * key, which also leads here.
   */
  public static String getSelectCourse() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return mRespones.getString("key_select_course", "");
  }

  public static final void saveShowTextRed(boolean isShow) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putBoolean("key_show_text_rd", isShow);
    mEditor.commit();
  }

  public static final boolean isShowTextRed() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn",
            Context.MODE_PRIVATE);
    return mRespones.getBoolean("key_show_text_rd", false);
  }

  public static void saveIsShowVip(boolean isShow) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putBoolean("key_is_show_vip", isShow);
    mEditor.commit();
  }

  /**
   * Defaults to true, so this reports true until saveIsShowVip(false) is stored.
   */
  public static boolean isShowVip() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return mRespones.getBoolean("key_is_show_vip", true);
  }

  /**
   * The banner and force-update strings read back as empty strings when they were never saved.
   */
  public static void saveBannerAdInfo(String ad) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putString("banner_adinfo", ad);
    mEditor.commit();
  }

  public static String getBannerAdInfo() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return mRespones.getString("banner_adinfo", "");
  }

  public static void saveForceUpdateUrl(String url) {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    SharedPreferences.Editor mEditor = mRespones.edit();
    mEditor.putString("force_update_url", url);
    mEditor.commit();
  }

  public static String getForceUpdateUrl() {
    final SharedPreferences mRespones = getAppContext().getSharedPreferences("sp_isFirstIn", Context.MODE_PRIVATE);
    return mRespones.getString("force_update_url", "");
  }

  public static boolean isRecentFlag() {
    return recentFlag;
  }

  public static void setRecentFlag(boolean recentFlag) {
    AppHelper.recentFlag = recentFlag;
  }

  public static boolean isActiveFlag() {
    return activeFlag;
  }

  public static void setActiveFlag(boolean activeFlag) {
    AppHelper.activeFlag = activeFlag;
  }

  public static void setPendingFlag(boolean pendingFlag) {
    AppHelper.pendingFlag = pendingFlag;
  }

  /**
   * Multiplies dp by the screen density and rounds to the nearest pixel: 6 dp at density 1.5 gives
   * 9 px, and 3 dp at density 2.75 gives 8.25, which rounds to 8.
   */
  public static final int dpToPx(float dp) {
        return Math.round(getAppContext().getResources().getDisplayMetrics().density * dp);
    }

    /**
     * Uses the theme-less Resources.getColor(int), so theme attributes are not resolved.
     */
    public static final int getColor(int resId) {
        return getAppContext().getResources().getColor(resId);
    }

    public static final Context getAppContext() {
        return BgbeduApplication.getInstance().getApplicationContext();
    }

    /**
     * The cast to T is unchecked: asking for the wrong view type fails with a ClassCastException
     * where the result is assigned, and an id that is not found yields null.
     */
    public static final <T extends View> T findView(final Activity activity, final int id) {
        return (T) activity.findViewById(id);
    }

    public static final <T extends View> T findView(final View root, final int id) {
        return (T) root.findViewById(id);
    }

    public static final void postToMain(final Runnable runnable) {
        TaskExecutor.post(runnable);
    }

    /**
     * TaskExecutor.postDelayed takes the delay before the Runnable, the reverse of this method's
     * parameter order.
     */
    public static final void postToMainDelayed(final Runnable runnable, long delayMillis) {
        TaskExecutor.postDelayed(delayMillis, runnable);
    }

    /**
     * Any failure, such as an unknown resource id, is swallowed and an empty string is returned
     * instead.
     */
    public static String getString(int resId) {
        String text = "";
        try {
            text = getAppContext().getString(resId);
        } catch (Exception e) {
        }
        return text;
    }

    public static final Bitmap decodeBitmap(final int resId) {
        return BitmapFactory.decodeResource(getAppContext().getResources(), resId);
    }

    public static final LayoutInflater getLayoutInflater() {
        return LayoutInflater.from(getAppContext());
    }

    /**
     * Inflates with a null parent, so layout params declared on the XML root are not applied to
     * the returned view.
     */
    public static final View inflateLayout(final int resId) {
        return LayoutInflater.from(getAppContext()).inflate(resId, null);
    }

    public static final String getCuid() {
        return CuidHelper.getCuid(getAppContext());
    }
}
