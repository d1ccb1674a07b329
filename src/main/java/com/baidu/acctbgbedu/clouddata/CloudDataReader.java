/*
 * Reads one cached cloud-data entry for the current account from the local database. It matches on
 * the account's uid and the requested type in the online_clound_data table.
 */
package com.baidu.acctbgbedu.clouddata;

import android.content.Context;
import android.database.Cursor;

import com.baidu.acctbgbedu.videodownload.manager.database.CloudDataDbManager;
import com.baidu.acctbgbedu.widget.sapi.AppAccountManager;

public class CloudDataReader {
    public static String readCloudData(String type, Context context) {
        // Stays empty when no row matches, the cursor is null or the query throws. Only the first
        // row's content column is read, and the finally block closes the cursor on every path.
        String content = "";
        Cursor cursor = null;
        String uid = AppAccountManager.getInstance(context).getUid();
        CloudDataDbManager dbManager = CloudDataDbManager.getInstance(context.getApplicationContext());
        try {
            cursor = dbManager.queryByUidAndType("online_clound_data", uid, type);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    content = cursor.getString(cursor.getColumnIndex("content"));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return content;
    }

}
