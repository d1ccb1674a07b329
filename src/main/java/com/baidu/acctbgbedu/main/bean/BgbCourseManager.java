/*
 * Saves the learner's current course choices in one private SharedPreferences file. The values are
 * a course id, a plan id, a practice ("ShuaTi") course id and a raw course-info JSON string. Every
 * preference accessor is synchronized on the class, so reads and writes from different threads run
 * one at a time. Each one fetches the context from AppHelper and does nothing when it is null;
 * getters then return empty strings. The two JSON helpers at the end parse the stored course info
 * again on every call.
 */
package com.baidu.acctbgbedu.main.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.SharedPreferences.Editor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.AppHelper;

import org.json.JSONObject;

public class BgbCourseManager {
    public static final String SP_COURSE_FILE = "course_manager_file";
    
    public static final String KEY_CURRENT_COURSEID = "key_save_courseId";
    
    public static final String KEY_SHUATI_COURSEID = "key_shuati_courseId";
    
    public static final String KEY_CURRENT_PLANID = "key_save_planId";
    
    public static final String KEY_CURRENT_COURSEINFO = "key_save_courseInfo";
    
    
    /**
     * Builds a fresh BgbCourseInfo on each call. When the context is missing, its fields keep the
     * "" defaults set by its constructor.
     */
    public static synchronized BgbCourseInfo getCouserInfo() {

        BgbCourseInfo mcc = new BgbCourseInfo();
        Context context = AppHelper.getAppContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_COURSE_FILE,
                    Context.MODE_PRIVATE);
            mcc.mCourseId = sp.getString(KEY_CURRENT_COURSEID, "");
            mcc.mPlanId = sp.getString(KEY_CURRENT_PLANID, "");
            mcc.mShuaTiCourseId = sp.getString(KEY_SHUATI_COURSEID, "");
        }
        return mcc;
    }

    /**
     * Writes all three ids together, including empty ones, and commit() waits until they are
     * stored. A null argument or a missing context writes nothing. The course-info JSON key is not
     * touched.
     */
    public static synchronized void setCouserInfo(BgbCourseInfo cif) {
        Context context = AppHelper.getAppContext();
        if (context != null && cif != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_COURSE_FILE,
                    Context.MODE_PRIVATE);
            Editor editor = sp.edit();
            editor.putString(KEY_CURRENT_COURSEID, cif.mCourseId);
            editor.putString(KEY_CURRENT_PLANID, cif.mPlanId);
            editor.putString(KEY_SHUATI_COURSEID, cif.mShuaTiCourseId);
            editor.commit();
        }
    }

    public static synchronized String getCourseId() {
        Context context = AppHelper.getAppContext();
        String id = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_COURSE_FILE,
                    Context.MODE_PRIVATE);
            id = sp.getString(KEY_CURRENT_COURSEID, "");
        }
        return id;
    }

    public static synchronized String getShuaTiCourseId() {
        String id = "";
        Context context = AppHelper.getAppContext();
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_COURSE_FILE,
                    Context.MODE_PRIVATE);

            id = sp.getString(KEY_SHUATI_COURSEID, "");

        }
        return id;
    }

    /**
     * Null or empty values are ignored, so this method cannot clear a stored id. The same holds
     * for saveCurrentCourseId and saveCurrentCourseInfo.
     */
    public static synchronized void saveShuaTiCourseId(String value) {
        Context context = AppHelper.getAppContext();
        if (context != null) {
            if (value != null && !TextUtils.isEmpty(value)) {
                SharedPreferences sp = context.getSharedPreferences(
                        SP_COURSE_FILE, Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putString(KEY_SHUATI_COURSEID, value);
                editor.commit();
            }

        }
    }

    
    public static synchronized void saveCurrentCourseId(String value) {
        Context context = AppHelper.getAppContext();
        if (context != null) {
            if (value != null && !TextUtils.isEmpty(value)) {
                SharedPreferences sp = context.getSharedPreferences(
                        SP_COURSE_FILE, Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putString(KEY_CURRENT_COURSEID, value);
                editor.commit();
            }

        }
    }
    
    
    public static synchronized String getCourseInfo() {
        Context context = AppHelper.getAppContext();
        String info = "";
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_COURSE_FILE,
                    Context.MODE_PRIVATE);
            info = sp.getString(KEY_CURRENT_COURSEINFO, "");
        }
        return info;
    }

    public static synchronized void saveCurrentCourseInfo(String value) {
        Context context = AppHelper.getAppContext();
        if (context != null) {
            if (value != null && !TextUtils.isEmpty(value)) {
                SharedPreferences sp = context.getSharedPreferences(
                        SP_COURSE_FILE, Context.MODE_PRIVATE);
                Editor editor = sp.edit();
                editor.putString(KEY_CURRENT_COURSEINFO, value);
                editor.commit();
            }

        }
    }
    
    /**
     * With nothing saved, getCourseInfo returns "", the JSONObject constructor throws, and the
     * catch leaves the result "". A stored object without "name" also gives "".
     */
    public static String getCourseName() {
    	String courseInfo = getCourseInfo();
    	String courseName = "";
    	try {
    	    JSONObject  json = new JSONObject(courseInfo);
    	    courseName = json.optString("name", "");
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return courseName;
    }
    
    /**
     * Reads "parent_id" from the stored course JSON as a string. Missing data or unparsable data
     * both give "".
     */
    public static String getCourseGroupId() {
    	String courseInfo = getCourseInfo();
    	String groupId = "";
    	try {
    	    JSONObject  json = new JSONObject(courseInfo);
    	    groupId = json.optString("parent_id", "");
    	} catch (Exception e) {
    	    e.printStackTrace();
    	}
    	return groupId;
    }
}
