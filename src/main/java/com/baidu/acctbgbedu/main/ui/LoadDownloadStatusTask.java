/*
 * Copies per-item download status codes for the current chapter into the activity's paramMap,
 * keyed by nameid, then asks the activity to redraw. Video download rows are read first and take
 * priority; image-package rows only fill in nameids not already seen. Each database status becomes
 * a display code, and the map entry is written only when that code differs from the cached one.
 */
package com.baidu.acctbgbedu.main.ui;

import android.database.Cursor;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

final class LoadDownloadStatusTask implements Runnable {
    final SecondPageActivity activity;

    LoadDownloadStatusTask(SecondPageActivity secondPageActivity) {
        activity = secondPageActivity;
    }

    public void run() {
        Cursor cursor = null;
        Cursor imageCursor = null;
        try {
            DownloadDao downloadDao = new DownloadDao(this.activity.getApplicationContext());
            List nameIds = new ArrayList();
            if (downloadDao != null) {
                cursor = downloadDao
                        .queryByColumnOrder("newdownload", " chapterid=?", activity.chapterId,
                                "nameid");
            }
            while (cursor != null && cursor.moveToNext()) {
                int status = cursor.getInt(cursor.getColumnIndex("status"));
                String nameId = cursor.getString(cursor.getColumnIndex("nameid"));
                // Video status 1 maps to "6", 0 to "5", 7 to "11", and anything else to "10".
                String newStatus = 1 == status ? "6" : status == 0 ? "5" : status == 7 ? "11" : "10";
                String cachedStatus = activity.getParam(nameId);
                // Codes that match the cached one are not rewritten.
                if (TextUtils.isEmpty(cachedStatus) || !cachedStatus.equalsIgnoreCase(newStatus)) {
                    activity.paramMap.put(nameId, newStatus);
                }
                nameIds.add(nameId);
            }
            if (downloadDao != null) {
                imageCursor = downloadDao.queryByColumnOrder("imagezip",
                        " chapterid=?", activity.chapterId, "nameid");
            }
            // image packages only count for items without a video download
            while (imageCursor != null) {
                if (!imageCursor.moveToNext()) {
                    break;
                }
                String nameId = imageCursor.getString(imageCursor.getColumnIndex("nameid"));
                if (!nameIds.contains(nameId)) {
                    int status = imageCursor.getInt(imageCursor.getColumnIndex("status"));
                    // Same mapping as for videos, except that status 3, not 0, gives "5".
                    String newStatus = 1 == status ? "6" : status == 3 ? "5" : status == 7 ? "11" : "10";
                    String cachedStatus = activity.getParam(nameId);
                    if (TextUtils.isEmpty(cachedStatus)) {
                        activity.paramMap.put(nameId, newStatus);
                    } else if (!(cachedStatus.equalsIgnoreCase(newStatus) || cachedStatus.equalsIgnoreCase("7"))) {
                        activity.paramMap.put(nameId, newStatus);
                    }
                    // Recording the nameid makes any later image row with the same nameid be
                    // ignored.
                    nameIds.add(nameId);
                }
            }
            // Runs only when both queries and all rows succeed; an exception is just printed and
            // skips the redraw.
            activity.notifyDataChanged();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (imageCursor != null) {
                imageCursor.close();
            }
        }
    }
}
