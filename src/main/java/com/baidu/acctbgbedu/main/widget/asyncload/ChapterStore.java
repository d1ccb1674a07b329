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

/**
 * Keeps one JSON object per course in course_chapter, mapping each chapter id to a timestamp
 * string.
 */
public class ChapterStore {
    private ChapterDbHelper dbHelper;

    public ChapterStore(Context context) {
        this.dbHelper = new ChapterDbHelper(context);
    }

    /**
     * Returns the content of the first row for the course. Returns null when there is no row or
     * the query fails.
     */
    private String queryContentByCourseId(String str) {
        String str2 = null;
        Cursor cursor = null;
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseid", str);
            cursor = this.dbHelper.queryChapters(contentValues);
            if (cursor != null && cursor.moveToNext()) {
                str2 = cursor.getString(cursor.getColumnIndex("content"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        LogUtils.logWarn("DbManager:getContentByCourseId:", "" + str2);
        return str2;
    }

    /**
     * Returns the chapters whose timestamp is empty or "0": {"12":"0","13":"5"} yields {"12":"0"}.
     * A parse failure leaves the map empty or partial.
     */
    public Map<String, String> getNeedUpdateChapterMap(String courseId) {
        Map hashMap = new HashMap();
        try {
            JSONObject jsonObjectm = new JSONObject(queryContentByCourseId(courseId));
            if (!(jsonObjectm == null || JSONObject.NULL == jsonObjectm)) {
                Iterator keys = jsonObjectm.keys();
                while (keys.hasNext()) {
                    String str = (String) keys.next();
                    String string = jsonObjectm.getString(str);
                    if (TextUtils.isEmpty(string) || string.equals("0")) {
                        hashMap.put(str, string);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("DbManager:getNeedUpdateChapterMap:", "" + hashMap);
        return hashMap;
    }

    /**
     * Nothing is stored unless both the course id and the chapter id are non-empty. An empty
     * timestamp is stored as "0", which marks the chapter for update.
     */
    public void addChapter(String str, String str2, String str3) {
        LogUtils.logWarn("DbManager:addChapter:", "courseId=" + str + ",chapterId=" + str2 + ",chapterTs=" + str3);
        if (!TextUtils.isEmpty(str) && !TextUtils.isEmpty(str2)) {
            if (TextUtils.isEmpty(str3)) {
                str3 = "0";
            }
            ContentValues contentValues = new ContentValues();
            contentValues.put("courseid", str);
            String queryContentByCourseId = queryContentByCourseId(str);
            JSONObject jSONObject;
            // No stored content means no row yet, so a new row is inserted holding only this
            // chapter.
            if (TextUtils.isEmpty(queryContentByCourseId)) {
                jSONObject = new JSONObject();
                try {
                    jSONObject.put(str2, str3);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                contentValues.put("content", jSONObject.toString());
                LogUtils.logWarn("DbManager:addChapter:", "插入" + this.dbHelper.insertChapter(contentValues));
                return;
            }
            ContentValues contentValues2 = new ContentValues();
            contentValues2.put("courseid", str);
            try {
                jSONObject = new JSONObject(queryContentByCourseId);
                // put replaces a chapter's existing timestamp. The whole object is then written to
                // every row for the course.
                jSONObject.put(str2, str3);
                contentValues.put("content", jSONObject.toString());
                this.dbHelper.updateChapter(contentValues2, contentValues);
            } catch (JSONException e2) {
                e2.printStackTrace();
            }
        }
    }

    /**
     * Unlike getNeedUpdateChapterMap, empty content yields an empty map without attempting a
     * parse.
     */
    public Map<String, String> getAllChapterMap(String str) {
        Map hashMap = new HashMap();
        try {
            String queryContentByCourseId = queryContentByCourseId(str);
            JSONObject jsonObject = !TextUtils.isEmpty(queryContentByCourseId) ? new JSONObject(queryContentByCourseId) : null;
            if (!(jsonObject == null || JSONObject.NULL == jsonObject)) {
                Iterator keys = jsonObject.keys();
                while (keys.hasNext()) {
                    String str2 = (String) keys.next();
                    hashMap.put(str2, "" + jsonObject.getString(str2));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogUtils.logWarn("DbManager:getAllChapterMap:", "" + hashMap);
        return hashMap;
    }
}
