/*
 * SQLite helper for the async_chapter.db database, which holds one table, course_chapter, with a
 * course id and a text content column per row. The helper's update, insert and query methods each
 * match rows on a single column given as the one key of a ContentValues. Failures in these methods
 * are logged or shown as a toast and reported through the return value instead of thrown.
 * ChapterStore builds on these methods.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;

import java.util.Set;

class ChapterDbHelper extends SQLiteOpenHelper {
    private static Object dbLock = new Object();
    private static ChapterDbHelper instance = null;

    ChapterDbHelper(Context context) {
        // Schema version 1; raising this number makes onUpgrade drop and recreate the table.
        super(context, "async_chapter.db", null, 1);
    }

    private void createTable(SQLiteDatabase db) {
        db.execSQL("create table IF NOT EXISTS course_chapter (_id integer primary key autoincrement, courseid text, content text)");
    }

    /**
     * Dropping the table first discards every stored row, so an upgrade loses all chapter records.
     */
    private void resetTable(SQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS course_chapter");
        db.execSQL("create table IF NOT EXISTS course_chapter (_id integer primary key autoincrement, courseid text, content text)");
    }

    /**
     * Returns the number of changed rows, or 0 when either argument is null, the key is empty, or
     * the update throws.
     */
    public synchronized int updateChapter(ContentValues keyValue, ContentValues newValue) {
        int changedRows;
        changedRows = 0;
        if (!(keyValue == null || newValue == null)) {
            LogUtils.logWarn("DbManager:update:", "更新操作:" + newValue);
            Set keySet = keyValue.keySet();
            if (keySet.size() > 0) {
                // Only one key of keyValue is used; if it holds several, which one is picked
                // follows the set's iteration order.
                String column = (String) keySet.iterator().next();
                String valueString = keyValue.getAsString(column);
                try {
                    changedRows = getWritableDatabase().update("course_chapter", newValue, column + " = ?", new String[]{valueString});
                } catch (Exception e) {
                    LogUtils.logWarn("DbManager:update:", "update数据失败，有空看下哈");
                }
            }
        }
        return changedRows;
    }

    /**
     * Returns the new row id from SQLiteDatabase.insert, or 0 when values is null or the insert
     * throws, in which case a long toast is shown.
     */
    public synchronized long insertChapter(ContentValues values) {
        long rowId = 0;
        if (values != null) {
            LogUtils.logWarn("DbManager:insert:", values + "");
            try {
                rowId = getWritableDatabase().insert("course_chapter", null, values);
            } catch (Exception e) {
                ToastFactory.fromResource(R.string.full_error, Toast.LENGTH_LONG).show();
            }
        }
        return rowId;
    }

    /**
     * The caller must close the returned cursor. The query is distinct and follows updateChapter's
     * single-key rule; null means no key or a failed query.
     */
    public Cursor queryChapters(ContentValues keyValue) {
        if (keyValue != null) {
            Set keySet = keyValue.keySet();
            if (keySet.size() > 0) {
                String column = (String) keySet.iterator().next();
                String valueString = keyValue.getAsString(column);
                try {
                    // Distinct query over all columns with no ordering, so a course stored in
                    // several rows can return several rows.
                    return getReadableDatabase().query(true, "course_chapter", null, column + " = ?", new String[]{valueString}, null, null, null, null);
                } catch (Exception e) {
                    LogUtils.logWarn("DbManager:select:", "select数据失败，有空看下哈");
                }
            }
        }
        return null;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        createTable(db);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Any version increase resets the table rather than migrating its rows.
        if (newVersion > oldVersion) {
            resetTable(db);
        }
    }
}
