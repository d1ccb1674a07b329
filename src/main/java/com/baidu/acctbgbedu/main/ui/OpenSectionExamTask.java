/*
 * Opens the section test web page for one section of the current chapter and logs the click. It
 * reads the stored course tree, finds the matching chapter and section, and collects that
 * section's section_all_id value into an ids parameter. The page URL also carries the course id,
 * and two analytics events record the click with the section id.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONObject;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;

final class OpenSectionExamTask implements Runnable {
    final SecondPageActivity activity;
    final String sourceId;

    OpenSectionExamTask(SecondPageActivity secondPageActivity, String sectionId) {
        activity = secondPageActivity;
        sourceId = sectionId;
    }

    public void run() {
        Cursor cursor = null;
        try {
            cursor = new CourseDataDao(activity.getApplicationContext()).
                    queryByCourseAndType("domain_course_data", activity.courseId, "TypeCourseDom");
            String content = "";
            if (cursor != null && cursor.moveToFirst()) {
                content = cursor.getString(cursor.getColumnIndex("content"));
            }
            String ids = "";
            if (!TextUtils.isEmpty(content)) {
                JSONArray chapters = new JSONObject(content).optJSONArray("sub");
                for (int i = 0; chapters != null && i < chapters.length(); i++) {
                    JSONObject chapter = chapters.getJSONObject(i);
                    String chapterId = chapter.optString("id", "");
                    // Only the chapter matching activity.chapterId is searched for the section.
                    if (!TextUtils.isEmpty(chapterId) && activity.chapterId.equalsIgnoreCase(chapterId)) {
                        JSONArray sections = chapter.optJSONArray("sub");
                        int j = 0;
                        while (sections != null && j < sections.length()) {
                            JSONObject section = sections.getJSONObject(j);
                            String sectionId = section.optString("id", "");
                            if (!TextUtils.isEmpty(sectionId) && sourceId.equalsIgnoreCase(sectionId)) {
                                String allIds = section.optString("section_all_id", "");
                                // Each matching section with a non-empty section_all_id appends
                                // it, comma-joined; e.g. "11,12" then "13" gives "11,12,13". With
                                // no match, ids stays empty.
                                ids = !TextUtils.isEmpty(allIds) ? TextUtils.isEmpty(ids) ? allIds : ids + "," + allIds : ids;
                            }
                            j++;
                        }
                    }
                }
            }
            // The page opens even when nothing matched, with an empty ids value; chapterTest1Url()
            // must already carry a query string, since "&ids=" is appended.
            activity.openWebPage(PageUrls.chapterTest1Url() + "&ids=" + ids + "&course_id=" + activity.courseId);
            StatTracker.trackEventWithLabel("MainSectionExamClick", sourceId);
            // Sent under clickaction with act_id 6049 and the section id as sourceid.
            StatisticsService.getInstance().sendEvent("clickaction", "act_id",
                    Integer.valueOf(6049), "sourceid", sourceId);
        } catch (Exception e) {
            // A failure before openWebPage means no page opens and no events are sent.
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
