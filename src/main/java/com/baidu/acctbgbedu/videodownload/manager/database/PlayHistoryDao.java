/*
 * Remembers a playback time per url in the fixed play_history table on the shared database.
 * saveTime looks the url up and then updates or inserts. insertRecord drops the entry with the
 * smallest _id once 200 rows exist. Methods lock on this DAO instance.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class PlayHistoryDao {

    private SQLiteDatabase database;

    public PlayHistoryDao(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    public synchronized int getTime(String url) {
        String sql = "select time from play_history" + " where url=?";
        Cursor cursor = null;
        // A url with no row, or a failed query, reads as time 0.
        int time = 0;
        try {
            cursor = database.rawQuery(sql, new String[] {url});
            if (cursor != null && cursor.moveToFirst()) {
                time = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return time;
    }

    public synchronized void saveTime(String url, int time) {
        // The check and the write run under the same instance lock, because nested synchronized
        // calls re-enter it.
        if (exists(url)) {
            updateTime(url, time);
        } else {
            insertRecord(url, time);
        }
    }

    public synchronized void updateTime(String url, int time) {

        ContentValues contentValues = new ContentValues();
        contentValues.put("time", time);
        database.update("play_history", contentValues, "url=?", new String[] {url});

    }

    public synchronized boolean exists(String url) {
        boolean exist = false;
        Cursor data = null;
        String sql = "select * from play_history where url=?";
        try {
            data = database.rawQuery(sql, new String[] {url});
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

    public synchronized void deleteByUrl(String url) {
        database.delete("play_history", "url=?", new String[] {url});
    }

    public synchronized void insertRecord(String url, int time) {

        // 记录达到200条时删除最早的一条
        Cursor cursor = null;
        try {
            // Ascending _id puts the row with the smallest _id first.
            cursor = database.rawQuery("select _id , url from play_history order by _id asc", null);
            // Trimming happens before the insert. With 200 rows, one is removed and the new one
            // brings the count back to 200; with more than 200, only one is removed per insert.
            if (cursor != null && cursor.getCount() >= 200) {
                // 获取数据库操作返回结果集的第一行
                cursor.moveToFirst();
                // Deletes by the first row's url (column 1), so every row sharing that url is
                // removed too.
                deleteByUrl(cursor.getString(1));
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        ContentValues contentValues = new ContentValues();
        contentValues.put("url", url);
        contentValues.put("time", time);
        database.insert("play_history", null, contentValues);
    }
}
