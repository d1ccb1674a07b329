/*
 * Turns course JSON into one flat list of picker rows: each top-level object becomes a public
 * header item, followed by its valid children from its "sub" array. For example,
 * [{"id":3,"name":"A","sub":[{"id":"7","name":"B"}]}] yields header A with id "3", then course B.
 * The finished list goes to activity.showCourses. Any parse failure sends the screen to
 * showErrorView instead. It touches no views itself.
 */
package com.baidu.acctbgbedu.main.selectionoperation;

import android.text.TextUtils;

import com.baidu.acctbgbedu.main.info.CourseItem;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

class CourseLoadRunnable implements Runnable {

    final CourseActivity activity;
    final String json;

    CourseLoadRunnable(CourseActivity activity, String json) {
        this.activity = activity;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            List<CourseItem> data = new ArrayList<CourseItem>();
            JSONArray array = new JSONArray(json);
            int length = array.length();
            for (int i = 0; i < length; ++i) {
                JSONObject subObj = array.getJSONObject(i);
                // getJSONArray throws when "sub" is absent, which aborts the whole parse rather
                // than skipping this entry.
                JSONArray subCourses = subObj.getJSONArray("sub");
                CourseItem courseName = new CourseItem();
                // Header ids come from an int field that defaults to 1, so a header without "id"
                // gets "1".
                courseName.id = "" + subObj.optInt("id", 1);
                courseName.name = subObj.optString("name", "");
                courseName.isPublic = true;
                data.add(courseName);
                int itemLength = subCourses.length();
                for (int j = 0; j < itemLength; ++j) {
                    JSONObject obj = subCourses.getJSONObject(j);
                    String id = obj.optString("id", "");
                    String name = obj.optString("name", "");
                    String img = obj.optString("course_img", "");
                    String url = obj.optString("course_url", "");
                    int knowledgeCount = obj.optInt("knowledge_count", 0);
                    // Children without an id or a name are skipped. Kept ones take the screen's
                    // courseName and courseId as their domain.
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(name)) {
                        CourseItem item = new CourseItem(name, id, "", knowledgeCount, img, url, false);
                        item.domainName = activity.courseName;
                        item.domainId = activity.courseId;
                        item.isPublic = false;
                        item.sub = obj.optString("sub", "");
                        data.add(item);
                    }
                }
            }
            activity.showCourses(data);
        } catch (Exception e) {
            e.printStackTrace();
            activity.showErrorView();
        }
    }
}
