/*
 * Reads and deletes rows of the downloads table through the shared database that DatabaseHelper
 * hands out. Every method is synchronized on the DAO instance, so calls through one DAO never
 * overlap. The caller owns the returned cursors and must close them.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

/**
 * 文件下载存储数据库操作类
 */
public class DownloadsTableDao {
    private SQLiteDatabase database;

    /**
     * Shares the single process-wide database, so this class never closes it.
     */
    public DownloadsTableDao(Context context) {
        database = DatabaseHelper.getInstance(context);
    }

    /**
     * 返回所有数据
     *
     * @return
     */
    public synchronized Cursor queryAll() {
        // Null columns, selection and ordering return every column of every row, in no set order.
        // An empty table gives an empty cursor, not null.
        Cursor downloads = database.query("downloads", null, null, null,
                null, null, null);
        return downloads;
    }

    /**
     * 指定查询
     *
     * @param columnName
     * @param value
     * @return
     */
    public synchronized Cursor queryBy(String columnName, String value) {
        // Only value is bound as a parameter. columnName becomes part of the SQL text, so it must
        // be an existing column of downloads.
        String sql = "select * from downloads where " + columnName + "=?";
        // Returns an empty cursor when no row matches the value.
        return database.rawQuery(sql, new String[]{value});
    }

    /**
     * 根据名称删除数据
     *
     * @param name
     */
    public synchronized void deleteByName(String name) {
        // Removes every row with this exact name. A name with no matching rows deletes nothing.
        database.delete("downloads", "name=?",
                new String[]{name});

    }

}
