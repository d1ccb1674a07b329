/*
 * Holds the latest sign-in status in one process-wide instance: type, streak days, tip, button
 * text and day. It mirrors that status to the private preferences file sp_sign_data. getInstance
 * builds the instance once and loads the saved values. Setters return the instance so calls can be
 * chained and ended with saveToPrefs, which writes the persisted fields together. clearPrefs wipes
 * the file and drops the cached instance, so the next getInstance reloads from the now empty file.
 */
package com.baidu.acctbgbedu.signup.data;

import android.content.Context;
import android.content.SharedPreferences;

public final class SignStore {
    private int type;
    private int continueDays;
    private String tip;
    private String buttonText;
    private int day;
    /**
     * Kept in memory only: saveToPrefs does not write it and getInstance does not load it, so it
     * reads 0 in a fresh instance.
     */
    private int totalDays;
    /**
     * Created lazily by getInstance and set back to null by clearPrefs.
     */
    private static SignStore instance = null;

    private SignStore() {
    }

    public static final synchronized SignStore getInstance(Context context) {
        if (instance == null) {
            instance = new SignStore();
            // With a null context the instance is still cached with Java defaults (0 and null
            // strings), and later calls with a context will not reload it.
            if (context != null) {
                try {
                    SharedPreferences prefs = context.getSharedPreferences("sp_sign_data", Context.MODE_PRIVATE);
                    // Defaults when nothing is saved: type 1 (NO_HISTORY), continueDays -1, empty
                    // tip and button text, day 0.
                    instance.setType(prefs.getInt("field_type", SignState.NO_HISTORY.getCode()));
                    instance.setContinueDays(prefs.getInt("field_continues_days", -1));
                    instance.setTip(prefs.getString("field_excite_tip", ""));
                    instance.setButtonText(prefs.getString("field_text_below_button", ""));
                    instance.setDay(prefs.getInt("field_day",0));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
            }
        }
        return instance;
    }

    public int getType() {
        return type;
    }

    public synchronized SignStore setType(int type) {
        this.type = type;
        return this;
    }

    public synchronized SignStore setTip(String tip) {
        this.tip = tip;
        return this;
    }

    public int getContinueDays() {
        return continueDays;
    }

    public synchronized SignStore setContinueDays(int continueDays) {
        this.continueDays = continueDays;
        return this;
    }

    public synchronized SignStore setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    /**
     * Writes the five persisted fields in one editor transaction; commit() writes synchronously on
     * the calling thread and its result is not checked.
     */
    public synchronized void saveToPrefs(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("sp_sign_data", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    try {
                        editor.putInt("field_type", type);
                        editor.putInt("field_continues_days", continueDays);
                        editor.putString("field_excite_tip", tip);
                        editor.putString("field_text_below_button", buttonText);
                        editor.putInt("field_day", day);
                        editor.commit();
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    public synchronized  SignStore setDay(int day) {
        this.day = day;
        return this;
    }

    public String getTip() {
        return tip;
    }

    public synchronized void clearPrefs(Context context) {
        if (context != null) {
            SharedPreferences prefs = context.getSharedPreferences("sp_sign_data", Context.MODE_PRIVATE);
            if (prefs != null) {
                SharedPreferences.Editor editor = prefs.edit();
                if (editor != null) {
                    try {
                        editor.clear();
                        editor.commit();
                        // Reached only after a successful commit, so the next getInstance starts
                        // again from the defaults of the emptied file.
                        instance = null;
                    } catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        }
    }

    public synchronized  SignStore setTotalDays(int totalDays) {
        this.totalDays = totalDays;
        return this;
    }

    public String getButtonText() {
        return buttonText;
    }

    public int getDay() {
        return day;
    }

    public int getTotalDays() {
        return totalDays;
    }

}
