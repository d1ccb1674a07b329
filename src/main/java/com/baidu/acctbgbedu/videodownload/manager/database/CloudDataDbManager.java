/*
 * Manages rows with type, uid, content and status columns in whatever table the caller names on
 * the shared SQLite database. A process-wide singleton runs every operation under one lock, so
 * save can check exists and then update or insert as one step for callers of this manager. Write
 * failures show a toast, delete failures log a warning, and queries print the stack trace and fall
 * back to false or a null cursor. Type acts as the key: updates and exists match it exactly, while
 * the delete helpers match it as a LIKE pattern.
 */
package com.baidu.acctbgbedu.videodownload.manager.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;
import android.widget.Toast;

import com.baidu.acctbgbedu.R;
import com.baidu.acctbgbedu.utils.LogUtils;
import com.baidu.acctbgbedu.utils.ToastFactory;

public class CloudDataDbManager {
    private static CloudDataDbManager instance = null;
    private static Object lock = new Object();
    private SQLiteDatabase database;

    private CloudDataDbManager(Context context) {
        this.database = DatabaseHelper.getInstance(context);
    }

    /**
     * Double-checked locking builds the single instance; only the first caller's context reaches
     * DatabaseHelper, and later contexts are ignored.
     */
    public static CloudDataDbManager getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null)
                    instance = new CloudDataDbManager(context);
            }
        }
        return instance;
    }

    /**
     * Nothing is written when type is null or empty; uid and content are stored even when they are
     * null.
     */
    public synchronized void insertContent(String tableName, String type, String uid, String content, int status) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("uid", uid);
            contentValues.put("content", content);
            // A negative status leaves the column out, so an insert gets the table's default and
            // an update keeps the stored status.
            if (status >= 0) {
                contentValues.put("status", status);
            }
            try {
                database.insert(tableName, null, contentValues);
            } catch (Exception e) {
                ToastFactory.fromResource(R.string.full_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    public synchronized void updateContent(String tableName, String type, String uid, String content, int status) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("uid", uid);
            contentValues.put("content", content);
            if (status >= 0) {
                contentValues.put("status", status);
            }
            try {
                // uid is not part of the match, so rows of other uids with the same type are
                // overwritten too, uid included.
                database.update(tableName, contentValues, "type=?", new String[] {type});
            } catch (Exception e) {
                ToastFactory.fromResource(R.string.full_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Works like updateContent but leaves the content column untouched.
     */
    public synchronized void updateStatus(String tableName, String type, String uid, int status) {
        ContentValues contentValues = new ContentValues();
        if (!TextUtils.isEmpty(type)) {
            contentValues.put("type", type);
            contentValues.put("uid", uid);

            if (status >= 0) {
                contentValues.put("status", status);
            }
            try {
                database.update(tableName, contentValues, "type=?", new String[] {type});
            } catch (Exception e) {
                ToastFactory.fromResource(R.string.full_error, Toast.LENGTH_LONG).show();
            }
        }
    }

    /**
     * Upsert keyed on type alone; the nested synchronized calls re-enter the same lock.
     */
    public synchronized void save(String tableName, String type, String uid, String content, int status) {

        if (exists(tableName, type)) {
            updateContent(tableName, type, uid, content, status);
        } else {
            insertContent(tableName, type, uid, content, status);
        }
    }

    public synchronized void deleteByType(String tableName, String type) {
        try {
            database.delete(tableName, "type=?", new String[] {type});
        } catch (Exception e) {
            LogUtils.logWarn("CloundDataDBManager:deleteByType:", "数据库删除出现错误了，有时间看下哈!");
        }
    }

    public synchronized void deleteByTypeSuffix(String tableName, String type) {
        try {
            // For type "abc" the pattern is "abc-%", which matches "abc-1" and "abc-x-y" but not
            // "abc" itself or "abcd".
            String likeValue = type + "-%";
            database.delete(tableName, "type like ?", new String[] {likeValue});
        } catch (Exception e) {
            LogUtils.logWarn("CloundDataDBManager:deleteByType:", "数据库删除出现错误了，有时间看下哈!");
        }
    }

    public synchronized void deleteByTypePrefix(String tableName, String type) {
        try {
            // The pattern "abc%" matches "abc" itself as well as "abcd" and "abc-1", so this
            // deletes more rows than deleteByTypeSuffix.
            String likeValue = type + "%";
            database.delete(tableName, "type like ?", new String[] {likeValue});
        } catch (Exception e) {
            LogUtils.logWarn("CloundDataDBManager:deleteByType:", "数据库删除出现错误了，有时间看下哈!");
        }
    }

    public synchronized void deleteByUid(String tableName, String type, String uid) {
        try {
            String sql = "uid=? and type like ?";
            // Limits the suffix match to one uid: with uid "u1" and type "abc", only u1's rows
            // typed "abc-..." are deleted.
            String likeValue = type + "-%";
            database.delete(tableName, sql, new String[] {uid, likeValue});
        } catch (Exception e) {
            LogUtils.logWarn("CloundDataDBManager:deleteByType:", "数据库删除出现错误了，有时间看下哈!");
        }
    }

    public synchronized boolean exists(String tableName, String type) {
        boolean exist = false;
        Cursor data = null;
        // The table name is concatenated into the SQL, so it must be a real table name; only type
        // is bound.
        String sql = "select * from " + tableName + " where type=?";
        try {
            data = database.rawQuery(sql, new String[] {type});
            // moveToFirst succeeds when at least one row matches, and the finally block closes the
            // cursor on every path.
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

    /**
     * Returns null if the query throws; otherwise the caller owns the open cursor and must close
     * it. The pattern works as in deleteByTypePrefix.
     */
    public synchronized Cursor queryByUidAndTypePrefix(String tableName, String uid, String type) {
        Cursor cursor = null;
        String likeValue = type + "%";
        String sql = "select * from " + tableName + " where uid=? and type like ?";
        try {
            cursor = database.rawQuery(sql, new String[] {uid, likeValue});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

    /**
     * Exact-match counterpart of queryByUidAndTypePrefix, with the same null-on-error and closing
     * rules.
     */
    public synchronized Cursor queryByUidAndType(String tableName, String uid, String type) {
        Cursor cursor = null;
        String sql = "select * from " + tableName + " where uid=? and type=?";
        try {
            cursor = database.rawQuery(sql, new String[] {uid, type});
        } catch (Exception e) {
            e.printStackTrace();
        }
        return cursor;
    }

}
