/*
 * Counts the distinct knowledge ids held in the local download database and reports the total to
 * the activity's web page. run opens a DownloadDao and reads every row of the "newdownload" table,
 * then every row of the "imagezip" table, keeping a list of ids already seen. The total goes out
 * as JSON through activity.evaluateJsWithArgs, together with the callback name and action id given
 * at construction.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import org.json.JSONObject;

class CountDownloadsTask implements Runnable {
    final MainActivity activity;
    final String callbackFunction;
    final String actionId;

    CountDownloadsTask(MainActivity mainActivity, String callbackFunction, String actionId) {
        this.activity = mainActivity;
        this.callbackFunction = callbackFunction;
        this.actionId = actionId;
    }

    public void run() {
        Cursor videoCursor = null;
        Cursor imageZipCursor = null;
        try {
            DownloadDao downloadDao = new DownloadDao(this.activity.getApplicationContext());
            // Every newdownload row is counted and added, even one with a repeated id; only
            // imagezip rows are checked against this list. For example, newdownload ids A, B and
            // imagezip ids B, C give count 3.
            List<String> countedIds = new ArrayList();
            JSONObject result = new JSONObject();
            int count = 0;
            if (downloadDao != null) {
                videoCursor = downloadDao.queryAll("newdownload");
            } else {
                videoCursor = null;
            }
            while (videoCursor != null && videoCursor.moveToNext()) {
                String knowledgeId = videoCursor.getString(videoCursor.getColumnIndex("nameid"));
                count++;
                countedIds.add(knowledgeId);
            }
            if (downloadDao != null) {
                imageZipCursor = downloadDao.queryAll("imagezip");
            }
            // Entries present in both tables are counted once
            while (imageZipCursor != null && imageZipCursor.moveToNext()) {
                String knowledgeId = imageZipCursor.getString(imageZipCursor.getColumnIndex("nameid"));
                if (!countedIds.contains(knowledgeId)) {
                    count++;
                    countedIds.add(knowledgeId);
                }
            }
            countedIds.clear();
            // The count is stored as a string, so the example above sends {"count":"3"}.
            result.putOpt("count", String.valueOf(count));
            this.activity.evaluateJsWithArgs(this.callbackFunction, this.actionId, result.toString());
        } catch (Exception e) {
            // On any failure the callback is not invoked, and the finally block still closes
            // whichever cursors were opened.
            e.printStackTrace();
        } finally {
            if (videoCursor != null) {
                videoCursor.close();
            }
            if (imageZipCursor != null) {
                imageZipCursor.close();
            }
        }
    }
}
