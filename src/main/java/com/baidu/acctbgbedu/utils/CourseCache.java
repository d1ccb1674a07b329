/*
 * Holds the selected course in a static field, filling it lazily from the JSON string returned by
 * BgbCourseManager.getCourseInfo. getCourse and currentCourse load it on first use, and setCourse
 * replaces it. The id, owner, name and parent getters all read through getCourse.
 */
package com.baidu.acctbgbedu.utils;

import com.baidu.acctbgbedu.main.bean.BgbCourseManager;
import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.main.info.CourseLevel;

import org.json.JSONObject;

public final class CourseCache {
    private static volatile CourseInfo course = null;
    private static Object lock = new Object();
    private static int limit = 5;

    /**
     * Double-checked locking on the volatile field: only a thread that still finds it null inside
     * the lock loads it, and the others return the loaded value.
     */
    public static CourseInfo getCourse() {
        if (course == null) {
            synchronized (lock) {
                if (course == null) {
                    course = loadCourse();
                    return course;
                }
            }
            return currentCourse();
        }
        return currentCourse();
    }

    public static int getLimit() {
        return limit;
    }

    public static void setLimit(int limit) {
        CourseCache.limit = limit;
    }

    /**
     * Null is ignored, so this can replace the cached course but never clear it.
     */
    public static void setCourse(CourseInfo nowCourse) {
        if (nowCourse != null) {
            course = nowCourse;
        }
    }

    /**
     * Each call re-parses and overwrites the cache. Missing keys take the opt defaults, so
     * {"id":"7","name":"Math"} gives empty domain fields, sum 0, ctype 0, parent_id "" and owner
     * "0". If any step throws, the exception is printed and the partly filled object is still
     * cached and returned.
     */
    public static CourseInfo loadCourse() {
        final String data = BgbCourseManager.getCourseInfo();
        final CourseInfo info = new CourseInfo();
        try {
            final JSONObject jsonObject = new JSONObject(data);
            info.domainId = jsonObject.optString("domainid");
            info.domainName = jsonObject.optString("domainname");
            info.id = jsonObject.optString("id");
            info.name = jsonObject.optString("name");
            info.sum = jsonObject.optInt("count");
            info.specialType = CourseLevel.fromValue(jsonObject.optInt("ctype", 0));
            info.parentId = jsonObject.optString("parent_id", "");
            info.extra = jsonObject.optString("owner_id", "0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        course = info;
        return info;
    }

    public static CourseInfo currentCourse() {
        return course != null ? course : loadCourse();
    }

    public static String getCourseId() {
        return getCourse().id;
    }

    public static String getOwnerId() {
        return getCourse().extra;
    }

    public static String getCourseName() {
        return getCourse().name;
    }

    public static String getParentId() {
        return getCourse().parentId;
    }

}
