/*
 * Keeps, per course, a JSON object mapping chapter ids to timestamp strings, saved as the content
 * column of a course_chapter row. Readers fetch the content of the first row for a course and
 * parse it; getNeedUpdateChapterMap returns the chapters whose timestamp is empty or "0", and
 * getAllChapterMap returns every chapter. addChapter merges one chapter into the stored object,
 * inserting a row when the course has no content and updating the course's rows otherwise. Parse
 * and database errors are printed, and the maps come back empty or partly filled instead of
 * failing.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.text.TextUtils;

import com.baidu.acctbgbedu.utils.LogUtils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChapterStore {
    private ChapterDbHelper dbHelper;

    public ChapterStore(Context context) {
        this.dbHelper = new ChapterDbHelper(context);
    }

    /**
     * Returns the content of the first matching row, or null when there is no row or the query
     * fails.
     */
    private String queryContentByCourseId(String courseId) {
        String content = null;
        Cursor cursor = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseid", courseId);
            cursor = this.dbHelper.queryChapters(contentValues);
            // moveToNext on a fresh cursor lands on the first row, so only that row's content is
            // used.
            if (cursor != null && cursor.moveToNext()) {
                content = cursor.getString(cursor.getColumnIndex("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.logWarn("DbManager:getContentByCourseId:", "" + content);
        return content;
    }

    /**
     * A chapter needs an update when its timestamp is empty or "0"; content {"c1":"0","c2":"5"}
     * yields {c1=0}.
     */
    public Map<String, String> getNeedUpdateChapterMap(String courseId) {
        Map chapterMap = new HashMap();
        try {
            // Any failure to fetch or parse content is caught below and leaves the map as built so
            // far.
            JSONObject contentJson = new JSONObject(queryContentByCourseId(courseId));
            if (!(contentJson == null || JSONObject.NULL == contentJson)) {
                Iterator keys = contentJson.keys();
                while (keys.hasNext()) {
                    String chapterId = (String) keys.next();
                    String chapterTs = contentJson.getString(chapterId);
                    if (TextUtils.isEmpty(chapterTs) || chapterTs.equals("0")) {
                        chapterMap.put(chapterId, chapterTs);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("DbManager:getNeedUpdateChapterMap:", "" + chapterMap);
        return chapterMap;
    }

    /**
     * Nothing is stored unless both the course id and the chapter id are non-empty.
     */
    public void addChapter(String courseId, String chapterId, String chapterTs) {
        LogUtils.logWarn("DbManager:addChapter:", "courseId=" + courseId + ",chapterId=" + chapterId + ",chapterTs=" + chapterTs);
        if (!TextUtils.isEmpty(courseId) && !TextUtils.isEmpty(chapterId)) {
            if (TextUtils.isEmpty(chapterTs)) {
                // Storing "0" for a missing timestamp makes the chapter show up in
                // getNeedUpdateChapterMap.
                chapterTs = "0";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseid", courseId);
            String storedContent = queryContentByCourseId(courseId);
            JSONObject contentJson;
            // Empty or missing content means the course has no usable row yet, so a new row
            // holding only this chapter is inserted.
            if (TextUtils.isEmpty(storedContent)) {
                contentJson = new JSONObject();
                try {
                    contentJson.put(chapterId, chapterTs);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                contentValues.put("content", contentJson.toString());
                LogUtils.logWarn("DbManager:addChapter:", "插入" + this.dbHelper.insertChapter(contentValues));
                return;
            }
            ContentValues keyValue = new ContentValues();
            keyValue.put("courseid", courseId);
            try {
                contentJson = new JSONObject(storedContent);
                // put replaces an existing entry for the same chapter id, so adding "c1" with "5"
                // to {"c1":"0"} gives {"c1":"5"}.
                contentJson.put(chapterId, chapterTs);
                contentValues.put("content", contentJson.toString());
                // Updates every row whose courseid matches with the merged JSON.
                this.dbHelper.updateChapter(keyValue, contentValues);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Returns every stored chapter with its timestamp; empty content gives an empty map.
     */
    public Map<String, String> getAllChapterMap(String courseId) {
        Map chapterMap = new HashMap();
        try {
            String storedContent = queryContentByCourseId(courseId);
            JSONObject contentJson = !TextUtils.isEmpty(storedContent) ? new JSONObject(storedContent) : null;
            if (!(contentJson == null || JSONObject.NULL == contentJson)) {
                Iterator keys = contentJson.keys();
                while (keys.hasNext()) {
                    String chapterId = (String) keys.next();
                    // Each value is fetched with getString, so stored numbers come back in their
                    // string form.
                    chapterMap.put(chapterId, "" + contentJson.getString(chapterId));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("DbManager:getAllChapterMap:", "" + chapterMap);
        return chapterMap;
    }
}
