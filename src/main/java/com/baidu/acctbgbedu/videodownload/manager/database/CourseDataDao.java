/*
 * Stores course content rows (type, courseid, content, updatets) in a caller-named table on the
 * shared database. There are two upsert paths: save keys rows by type alone, and saveByCourse keys
 * them by the pair of courseid and type. Each checks whether a row exists and then updates or
 * inserts. Methods synchronize on this DAO instance only, so separate instances over the same
 * database do not block each other. Query methods return an open cursor that the caller must
 * close, or null when the query throws.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

public class CourseDataDao {

    private SQLiteDatabase database;

    public CourseDataDao(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public synchronized void insert(String table_name, String type, String courseid, String content,
            String updatets) {
        ContentValues contentValues = new ContentValues();
        // A null or empty type skips the write silently. Unlike the existence checks, the write
        // has no try/catch around it.
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("courseid", courseid);
            contentValues.put("content", content);
            contentValues.put("updatets", updatets);
            database.insert(table_name, null, contentValues);
        }
    }

    public synchronized void updateByType(String table_name, String type, String content, String courseid,
            String updatets) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("content", content);
            contentValues.put("courseid", courseid);
            contentValues.put("updatets", updatets);
            // The match uses type only, so every row with this type, in any course, receives the
            // new courseid and content.
            database.update(table_name, contentValues, "type=?", new String[] {type});
        }
    }

    public synchronized void updateByCourseAndType(String table_name, String type, String content, String courseid,
            String updatets) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("content", content);
            contentValues.put("courseid", courseid);
            contentValues.put("updatets", updatets);

            // This is a narrower match: for courseid "c1" and type "t", the row ("c2", "t") is
            // left alone.
            database.update(table_name, contentValues, "courseid=? and type=?", new String[] {courseid, type});
        }
    }

    public synchronized boolean existsByType(String table_name, String type) {
        boolean exist = false;
        Cursor data = null;
        // Only type is bound; table_name is pasted into the SQL and must name a real table.
        String sql = "select * from " + table_name + " where type=?";
        try {
            data = database.rawQuery(sql, new String[] {type});
            // Returns true once any row matches. Errors are printed and reported as false, which
            // makes save fall through to insert.
            if (data != null && data.moveToFirst()) {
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

    public synchronized boolean existsByCourseAndType(String table_name, String type, String courseid) {
        boolean exist = false;
        Cursor data = null;
        String sql = "select * from " + table_name + " where courseid=? and type=?";
        try {
            data = database.rawQuery(sql, new String[] {courseid, type});
            if (data != null && data.moveToFirst()) {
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

    public synchronized void save(String table_name, String type, String courseid, String content,
            String updatets) {
        // The lookup ignores courseid, so saving type "t" for course "c2" after "c1" overwrites
        // the c1 row instead of adding a new one.
        if (existsByType(table_name, type)) {
            updateByType(table_name, type, content, courseid, updatets);
        } else {
            insert(table_name, type, courseid, content, updatets);
        }
    }

    public synchronized void saveByCourse(String table_name, String type, String courseid, String content,
                                          String updatets) {
        // Keeps one row per (courseid, type): saving "t" for "c2" after "c1" inserts a second row.
        if (existsByCourseAndType(table_name, type, courseid)) {
            updateByCourseAndType(table_name, type, content, courseid, updatets);
        } else {
            insert(table_name, type, courseid, content, updatets);
        }
    }

    public synchronized Cursor queryByType(String table_name, String type) {
        Cursor cursor = null;
        try {
            // Returns null when rawQuery throws; otherwise the caller closes the cursor.
            String sql = "select * from " + table_name + " where type=? ";
            cursor = database.rawQuery(sql, new String[] {type});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    public synchronized Cursor queryByCourseAndType(String table_name, String courseid, String type) {
        Cursor cursor = null;
        try {
            // Binds courseid and then type to match the placeholders. This method takes courseid
            // before type, while existsByCourseAndType takes type first.
            String sql = "select * from " + table_name + " where courseid=? and type=?";
            cursor = database.rawQuery(sql, new String[] {courseid, type});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

}
