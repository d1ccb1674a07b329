/*
 * Records video download entries for knowledge items in a caller-named table on the shared
 * database, keyed mainly by nameid, which holds the knowledge id. save creates or resets a row
 * from a KnowledgeDownloadInfo, and the other helpers read, change or delete individual rows and
 * columns such as status. The two status lookups use different not-found values: 0 by url and -1
 * by nameid. Methods lock on this DAO instance. Cursor-returning methods do not catch query errors
 * and leave the open cursor for the caller to close.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

/**
 * @类描述： 数据库下载管理
 *
 */
public class DownloadDao {

    private SQLiteDatabase database;

    public DownloadDao(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    /**
     * @方法说明:插入一条下载记录，如果该条记录已存在，则重置其状态、当前进度和下载信息。
     * @方法名称:save
     * @返回值:void
     * @param downloadInfo
     * @param localPath
     * @param table_name
     */
    public synchronized void save(KnowledgeDownloadInfo downloadInfo, String localPath, String table_name) {

        // Existence is decided by nameid, so a second save for the same knowledge id resets the
        // stored row instead of adding another.
        if (!existsByName(table_name, downloadInfo.getKnowledgeId())) {
            ContentValues cv = new ContentValues();
            cv.put("downloadjson", downloadInfo.getDownloadUrl());
            cv.put("fieldname", downloadInfo.getDomainName());
            cv.put("fieldtype", downloadInfo.getDomainId());
            cv.put("nameid", downloadInfo.getKnowledgeId());
            cv.put("name", downloadInfo.getKnowledgeName());
            cv.put("classname", downloadInfo.getClassName());
            cv.put("classid", downloadInfo.getClassId());
            cv.put("chaptername", downloadInfo.getChapterName());
            cv.put("chapterid", downloadInfo.getChapterId());
            cv.put("sectionname", downloadInfo.getSectionName());
            cv.put("sectionid", downloadInfo.getSectionId());
            cv.put("knowledgeefficient", downloadInfo.getRate());
            cv.put("knowledgesocre", downloadInfo.getScore());
            cv.put("saved_path", localPath);
            cv.put("total_size", downloadInfo.getTotalSize());
            // A fresh row starts with progress 0 and status code 7, the same values the reset
            // branch writes.
            cv.put("current_size", 0);
            cv.put("status", 7);
            database.insert(table_name, null, cv);

        } else {
            // On reset only status, progress, downloadjson and total_size change. Names, ids,
            // scores and saved_path keep their stored values, so a new localPath is not recorded.
            ContentValues cv = new ContentValues();
            cv.put("status", 7);
            cv.put("current_size",0);
            cv.put("downloadjson", downloadInfo.getDownloadUrl());
            cv.put("total_size", downloadInfo.getTotalSize());
            String nameId = downloadInfo.getKnowledgeId();
            database.update(table_name, cv, "nameid=?", new String[] { nameId });
        }

    }

    /**
     * @方法说明:根据指定列的值删除记录
     * @方法名称:deleteByColumn
     * @返回值:void
     */
    public synchronized void deleteByColumn(String table_name, String column, String value) {
        // column becomes part of the SQL text and must be a real column name; only value is bound.
        String whereClause = column + "=?";
        database.delete(table_name, whereClause, new String[] { value });
    }

    /**
     * @方法说明:根据下载地址获取下载状态
     * @方法名称:getStatusByUrl
     * @返回值:int
     * @param url 文件下载地址
     */
    public synchronized int getStatusByUrl(String table_name, String url) {
        String sql = "select status from " + table_name + " where url=?";
        Cursor cursor = null;
        // Returns 0 when no row has this url or the query fails, so a missing row and a stored
        // status of 0 look the same.
        int status = 0;
        try {
            cursor = database.rawQuery(sql, new String[] { url });
            if (cursor != null && cursor.moveToFirst()) {
                // Index 0 is the only selected column, status.
                status = cursor.getInt(0);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }

    /**
     * @方法说明:根据下载地址检测数据库中是否存在记录
     * @方法名称:existsByUrl
     * @返回值:boolean
     */
    public synchronized boolean existsByUrl(String table_name, String url) {
        String sql = "select * from " + table_name + " where url=?";
        Cursor cursor = null;
        boolean isExists = false;
        try {
            cursor = database.rawQuery(sql, new String[] { url });
            if (cursor != null && cursor.moveToFirst()) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    /**
     * @方法说明:根据nameid检测数据库中是否存在记录
     * @方法名称:existsByName
     * @返回值:boolean
     */
    public synchronized boolean existsByName(String table_name, String name) {
        // Same check as existsByUrl but on nameid; save relies on it to choose between insert and
        // reset.
        String sql = "select * from " + table_name + " where nameid=?";
        Cursor cursor = null;
        boolean isExists = false;
        try {
            cursor = database.rawQuery(sql, new String[] { name });
            if (cursor != null && cursor.moveToFirst()) {
                isExists = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isExists;
    }

    public synchronized Cursor queryByColumn(String table_name, String column, String value) {
        String sql = "select * from " + table_name + " where " + column + "=?";
        // Unlike the status lookups, errors here propagate to the caller, who must also close the
        // returned cursor.
        Cursor mCursor = database.rawQuery(sql, new String[] { value });
        return mCursor;
    }

    public synchronized Cursor queryAll(String table_name) {
        // Returns every row and column; no orderBy is given, so SQLite's default order applies.
        Cursor mCursor = database.query(table_name, null, null, null, null, null, null);
        return mCursor;
    }

    public synchronized Cursor queryByColumnOrder(String table_name, String column, String value, String orderby) {
        // column serves as the whole selection and must carry its own placeholder. For example,
        // column "status=?" with value "7" and orderby "name asc"; a bare "status" would leave the
        // bound value without a placeholder.
        Cursor mCursor = database.query(table_name, null, column, new String[] { value }, null, null, orderby);
        return mCursor;
    }

    /**
     * @方法说明:根据nameid获取下载状态，不存在时返回-1
     * @方法名称:getStatusByName
     * @返回值:int
     * @param name 名称id
     */
    public synchronized int getStatusByName(String table_name,String name) {
        String sql = "select status from " + table_name + " where nameid=?";
        // -1 marks a missing row or a failed query, which keeps it apart from a stored status of
        // 0.
        int status = -1;
        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, new String[] { name });
            if (cursor != null && cursor.moveToFirst()) {
                status = cursor.getInt(cursor.getColumnIndex("status"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return status;
    }


    public synchronized void updateColumn(String table_name, String column, String value, String column_id, String _id) {
        ContentValues values = new ContentValues();
        values.put(column, value);
        // Both column names are pasted into the SQL text; only _id is bound. For example,
        // updateColumn(t, "status", "3", "nameid", "k1") sets status to "3" on knowledge k1's row.
        String whereClause = column_id + "=?";
        database.update(table_name, values, whereClause, new String[] { _id });
    }

    public synchronized void updateStatus(String table_name, String column_id, String _id, int state) {
        ContentValues values = new ContentValues();
        values.put("status", state);
        // Writes an int status to every row where column_id equals _id, for example column_id
        // "nameid" to target one knowledge item.
        String whereClause = column_id + "=?";
        database.update(table_name, values, whereClause, new String[] { _id });
    }

    /**
     * @方法说明:根据下载状态查询记录
     * @方法名称:queryByStatus
     * @返回值:Cursor
     * @param status 文件下载状态
     */
    public synchronized Cursor queryByStatus(String table_name, String status) {
        String sql = "select * from " + table_name + " where status=?";
        // The status is bound as a string, such as "7" to list rows written by save. The caller
        // closes the cursor.
        Cursor mCursor = database.rawQuery(sql, new String[] { status });
        return mCursor;
    }

}
