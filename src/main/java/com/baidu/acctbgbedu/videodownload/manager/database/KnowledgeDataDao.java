/*
 * Keeps one content row per (courseid, knowledgeid) pair in a caller-named table, with a
 * decryvalue column filled from the encryValue argument. save checks whether the pair exists and
 * then updates or inserts. Queries hand back an open cursor, or null on error.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class KnowledgeDataDao {

    private SQLiteDatabase database;

    public KnowledgeDataDao(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public synchronized void insert(String table_name, String knowledgeid, String courseid, String content,
                                    String encryValue) {
        ContentValues contentValues = new ContentValues();
        // A null or empty knowledge id skips the insert without notice.
        if (!TextUtils.isEmpty(knowledgeid)) {
            contentValues.put("knowledgeid", knowledgeid);
            contentValues.put("courseid", courseid);
            contentValues.put("content", content);
            contentValues.put("decryvalue", encryValue);
            database.insert(table_name, null, contentValues);
        }
    }

    public synchronized void update(String table_name, String knowledgeid, String courseId, String content,
                                    String encryValue) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(knowledgeid)) {
            contentValues.put("knowledgeid", knowledgeid);
            contentValues.put("content", content);
            contentValues.put("courseid", courseId);
            contentValues.put("decryvalue", encryValue);
            // Matches on both ids, so the same knowledge id in other courses is left untouched.
            database.update(table_name, contentValues, "courseid=? and knowledgeid=?", new String[] {courseId,
                    knowledgeid});
        }
    }

    public synchronized boolean exists(String table_name, String knowledgeid, String courseid) {
        boolean exist = false;
        Cursor data = null;
        String sql = "select * from " + table_name + " where courseid=? and knowledgeid=?";
        try {
            // Binds courseid and then knowledgeid to follow the placeholders, although the
            // parameters arrive with knowledgeid first.
            data = database.rawQuery(sql, new String[] {courseid, knowledgeid});
            if (data != null && data.moveToFirst()) {
                // A query error is printed and reported as false, which sends save to insert.
                exist = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (data != null)
                data.close();
        }

        return exist;
    }

    public synchronized void save(String table_name, String knowledgeid, String courseId, String content,
            String encryValue) {
        // Saving knowledge "k1" in course "c1" twice updates one row, while saving "k1" in "c2"
        // adds a second row.
        if (exists(table_name, knowledgeid, courseId)) {
            update(table_name, knowledgeid, courseId, content, encryValue);
        } else {
            insert(table_name, knowledgeid, courseId, content, encryValue);
        }
    }

    public synchronized Cursor queryByKnowledgeId(String table_name, String knowledgeid) {
        Cursor cursor = null;
        try {
            // Matches knowledgeid only, so rows from every course with that id are returned. The
            // cursor is null if the query throws, and the caller must close it otherwise.
            String sql = "select * from " + table_name + " where knowledgeid=? ";
            cursor = database.rawQuery(sql, new String[] {knowledgeid});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }
}
