/*
 * Runs once to open the chapter test page for one chapter of the owning fragment's course. It
 * reads the stored course JSON for that course, gathers the section_all_id values of every child
 * of the top-level entry whose id matches the chapter, and appends them with the course id to the
 * chapter test URL. It then records two statistics events and hands the URL to the fragment. Any
 * exception, including malformed JSON, is printed and no page opens; the cursor is closed in every
 * case.
 */
package com.baidu.acctbgbedu.main.widget;

import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.common.nlog.StatisticsService;
import com.baidu.acctbgbedu.config.PageUrls;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.utils.statistics.StatTracker;
import com.baidu.acctbgbedu.videodownload.manager.database.CourseDataDao;

import org.json.JSONArray;
import org.json.JSONObject;

class ChapterExamClickTask implements Runnable {
    final CourseListFragment owner;
    final String chapterId;

    ChapterExamClickTask(CourseListFragment courseListFragment, String clickedChapterId) {
        this.owner = courseListFragment;
        this.chapterId = clickedChapterId;
    }

    @Override
    public void run() {
        Cursor cursor = null;
        try {
            // Only the first row of the query is read; with no row the content stays empty and the
            // URL gets an empty ids value.
            cursor = new CourseDataDao(AppHelper.getAppContext()).queryByCourseAndType("domain_course_data", this.owner.courseId, "TypeCourseDom");
            String content = "";
            if (cursor != null && cursor.moveToFirst()) {
                content = cursor.getString(cursor.getColumnIndex("content"));
            }
            // Collects the section ids of every sub entry under the clicked chapter
            String idsWithChapter = "";
            if (!TextUtils.isEmpty(content)) {
                JSONArray entries = new JSONObject(content).getJSONArray("sub");
                for (int i = 0; i < entries.length(); i++) {
                    JSONObject entry = entries.getJSONObject(i);
                    String entryId = entry.optString("id", "");
                    // Matches when entryId is non-empty and equals the chapter id ignoring case,
                    // so chapter "AB" also matches entry "ab".
                    if (!(TextUtils.isEmpty(entryId) || !this.chapterId.equalsIgnoreCase(entryId))) {
                        JSONArray children = entry.getJSONArray("sub");
                        for (int j = 0; j < children.length(); j++) {
                            JSONObject child = children.getJSONObject(j);
                            if (!TextUtils.isEmpty(child.optString("id", ""))) {
                                String sectionAllId = child.optString("section_all_id", "");
                                if (!TextUtils.isEmpty(sectionAllId)) {
                                    // Joins with commas, so sections "s1" then "s2" give "s1,s2";
                                    // children with an empty id or section_all_id are skipped.
                                    idsWithChapter = TextUtils.isEmpty(idsWithChapter) ? sectionAllId : idsWithChapter + "," + sectionAllId;
                                }
                            }
                        }
                    }
                }
            }
            // Yields the chapter test URL followed by "&ids=s1,s2&course_id=" and the course id.
            String url = new StringBuilder(String.valueOf(PageUrls.chapterTest0Url())).append("&").append("ids").append("=").append(idsWithChapter).append("&").append("course_id").append("=").append(this.owner.courseId).toString();
            StatTracker.trackEventWithLabel("MainChapterExamClick", this.chapterId);
            StatisticsService.getInstance().sendEvent("clickaction", "act_id", Integer.valueOf(6048), "sourceid", this.chapterId);
            this.owner.openUrlPage(url);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
