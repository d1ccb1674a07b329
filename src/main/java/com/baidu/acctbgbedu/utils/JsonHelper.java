/*
 * Writes course fields under the same keys that CourseCache.loadCourse reads, plus course_img and
 * course_url, which it does not read. It also tests strings for empty JSON.
 */
package com.baidu.acctbgbedu.utils;

import android.text.TextUtils;

import com.baidu.acctbgbedu.main.info.CourseLevel;

import org.json.JSONObject;

public class JsonHelper {
  public static String buildCourseJson(final String domainId, final String domaiName,
                                       final String courseId, final String courseName,
                                       final String url, final String courseUrl, final int count,
                                       final CourseLevel type, final String parentId, final String ownerId) {
    // Returns an empty string if building fails; for example, a null type makes type.getValue()
    // throw before toString runs.
    String json = "";
    try {
      final JSONObject jsonObject = new JSONObject();
      try {
        jsonObject.put("domainid", domainId);
        jsonObject.put("domainname", domaiName);
        jsonObject.put("id", courseId);
        jsonObject.put("name", courseName);
        jsonObject.put("course_img", url);
        jsonObject.put("course_url", courseUrl);
        jsonObject.put("count", count);
        jsonObject.put("ctype", type.getValue());
        jsonObject.put("parent_id", parentId);
        jsonObject.put("owner_id", ownerId);
        json = jsonObject.toString();
      } catch (Exception e) {
        e.printStackTrace();
        json = "";
      }
    } catch (Throwable ignore) {
    }
    return json;
  }

  /**
   * The comparison is case-insensitive, so "NULL" and "{}" count as empty, but a spaced "{ }" or
   * "[ ]" does not.
   */
  public static boolean isEmptyJson(String json) {
    return TextUtils.isEmpty(json) || json.equalsIgnoreCase("null")
     || json.equalsIgnoreCase("[]") || json.equalsIgnoreCase("{}");
  }

}
