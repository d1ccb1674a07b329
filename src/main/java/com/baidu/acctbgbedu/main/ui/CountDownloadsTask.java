package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import org.json.JSONObject;

/**
 * Counts nameids across newdownload and imagezip and sends {"count": n} to the given callback. On
 * any exception the error is only printed and nothing is sent.
 */
class CountDownloadsTask implements Runnable {
    final MainActivity activity;
    final String callbackId;
    final String callbackName;

    CountDownloadsTask(MainActivity mainActivity, String str, String str2) {
        this.activity = mainActivity;
        this.callbackId = str;
        this.callbackName = str2;
    }

    public void run() {
        Cursor queryAll = null;
        Cursor cursor = null;
        try {
            DownloadDao downloadDao = new DownloadDao(this.activity.getApplicationContext());
            List<String> arrayList = new ArrayList();
            JSONObject jSONObject = new JSONObject();
            int i = 0;
            if (downloadDao != null) {
                queryAll = downloadDao.queryAll("newdownload");
            } else {
                queryAll = null;
            }
            while (queryAll != null && queryAll.moveToNext()) {
                String string = queryAll.getString(queryAll.getColumnIndex("nameid"));
                // There is no duplicate check within newdownload, so a nameid repeated in that
                // table is counted each time.
                i++;
                arrayList.add(string);
            }
            if (downloadDao != null) {
                cursor = downloadDao.queryAll("imagezip");
            }
            // Entries present in both tables are counted once
            while (cursor != null && cursor.moveToNext()) {
                String string2 = cursor.getString(cursor.getColumnIndex("nameid"));
                if (!arrayList.contains(string2)) {
                    i++;
                    arrayList.add(string2);
                }
            }
            arrayList.clear();
            // The count is sent as a string, for example "5", not as a number.
            jSONObject.putOpt("count", String.valueOf(i));
            this.activity.evaluateJsWithArgs(this.callbackId, this.callbackName, jSONObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (queryAll != null) {
                queryAll.close();
            }
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
