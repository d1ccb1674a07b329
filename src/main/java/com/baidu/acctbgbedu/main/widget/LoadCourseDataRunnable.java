/*
 * Builds course popup data from the stored course selection. The selection JSON is parsed into one
 * CourseInfo per course, and each course gets a sorted list of its sub-courses; each sub-course
 * carries a progress string counted from the user's learning-progress records in the cloud-data
 * database. Every course adds exactly one group, even an empty one, so groups.get(i) belongs to
 * courses.get(i). The result goes to fragment.postCourses, and any exception posts (null, null)
 * instead.
 */
package com.baidu.acctbgbedu.main.widget;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.main.info.CourseInfo;
import com.baidu.acctbgbedu.main.info.CourseLevel;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.SessionUtils;
import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;

/**
 * Load data in db
 */

class LoadCourseDataRunnable implements Runnable {
    /**
     * The fragment
     */
    private final CourseListFragment fragment;

    LoadCourseDataRunnable(CourseListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // A single cursor serves every sub-course query. It is closed before each new query and
        // once more in finally, so at most one is open at a time, and it is still closed if the
        // loop throws.
        Cursor cursor = null;
        try {
            List<CourseInfo> courses = new ArrayList<CourseInfo>();

            List<List<CourseInfo>> courseGroups = new ArrayList<List<CourseInfo>>();

            final String uid = SessionUtils.getUid();
            final CloudDataDbManager dataDbManager =
                    CloudDataDbManager.getInstance(AppHelper.getAppContext());
            final String courseStr = AppHelper.getSelectCourse();
            LogUtils.logWarn("LearnFragment:initPopWindowData:", courseStr + "");
            // A malformed selection string throws here, which reaches the outer catch and posts
            // null lists.
            final JSONArray jsonArray = new JSONArray(courseStr);
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jsonObject = jsonArray.getJSONObject(i);
                CourseInfo course = new CourseInfo();
                String domainId = jsonObject.optString("domainid");
                String domainName = jsonObject.optString("domainname");
                course.domainId = domainId;
                course.domainName = domainName;

                course.name = jsonObject.optString("courseName");
                course.id = jsonObject.optString("courseId");
                course.img = jsonObject.optString("course_img", "");
                course.url = jsonObject.optString("course_url", "");
                course.sum = jsonObject.optInt("count");
                courses.add(course);

                List<CourseInfo> subjects = new ArrayList<CourseInfo>();
                JSONArray jsonArray2 = null;
                // A missing or unparsable sub field leaves jsonArray2 null. Since optString
                // returns an empty string, which JSONArray rejects, the course then gets an empty
                // group instead of failing the whole load.
                try {
                    jsonArray2 = new JSONArray(jsonObject.optString("sub"));
                } catch (Exception e) {
                    // ignore.
                }
                if (jsonArray2 != null) {
                    for (int j = 0; j < jsonArray2.length(); j++) {
                        JSONObject jsonObject2 = jsonArray2.optJSONObject(j);
                        CourseInfo courseInfo = new CourseInfo();
                        courseInfo.domainId = domainId;
                        courseInfo.domainName = domainName;
                        // Name and id use getString, unlike the optional fields, so a sub-course
                        // missing either one throws and aborts the whole load with null results.
                        courseInfo.name = jsonObject2.getString("name");
                        courseInfo.id = jsonObject2.getString("id");
                        courseInfo.img = jsonObject2.optString("course_img", "");
                        courseInfo.url = jsonObject2.optString("course_url", "");
                        // The sum defaults to 1 when knowledge_count is absent, and it becomes the
                        // denominator of the progress string.
                        courseInfo.sum = jsonObject2.optInt("knowledge_count", 1);
                        courseInfo.parentId = jsonObject2.optString("parent_id", "");
                        courseInfo.specialType = CourseLevel.fromValue(
                                jsonObject2.optInt("ctype", 0));
                        courseInfo.extra = jsonObject2.optString("owner_id", "0");

                        if (cursor != null) {
                            cursor.close();
                        }
                        // Progress records are matched by a type prefix built from the sub-course
                        // id; for example, id 42 gives the prefix learnProgress-42-.
                        cursor = dataDbManager.queryByUidAndTypePrefix(
                                "online_clound_data", uid,
                                "learnProgress-" + courseInfo.id + "-");
                        int currentCount = 0;
                        while (cursor != null && cursor.moveToNext()) {
                            String contentString =
                                    cursor.getString(cursor.getColumnIndex("content"));
                            String type =
                                    cursor.getString(cursor.getColumnIndex("type"));
                            if (!TextUtils.isEmpty(contentString)) {
                                JSONObject progressObject = new JSONObject(contentString);
                                // A record counts only if the fragment judges its content passed
                                // and its type splits into exactly three dash-separated parts. So
                                // learnProgress-42-7 counts, while learnProgress-42-7-1, with four
                                // parts, does not.
                                if (fragment.isPassed(progressObject) &&
                                        type.split("-").length == 3) {
                                    currentCount++;
                                }
                            }
                        }
                        // For example, 3 passed records and a sum of 10 give the progress "3/10".
                        courseInfo.progress = String.valueOf(currentCount)
                                + "/" + String.valueOf(courseInfo.sum);
                        subjects.add(courseInfo);
                    }
                }
                // Sub-courses are sorted by CourseInfo's own ordering, while the top-level courses
                // keep the order of the stored selection.
                Collections.sort(subjects);
                courseGroups.add(subjects);
            }
            fragment.postCourses(courses, courseGroups);
        } catch (Exception e) {
            e.printStackTrace();
            fragment.postCourses(null, null);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
