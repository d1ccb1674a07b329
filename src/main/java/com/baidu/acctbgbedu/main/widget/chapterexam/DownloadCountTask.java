/*
 * Runnable that counts completed downloads for ExamRequestManager.countDownloads and reports the
 * total through the callback under the given request id. It reads the newdownload and imagezip
 * tables for rows with status 1 and counts each nameid of newdownload, then only the imagezip
 * nameids not already seen. Any exception reports a retry message through onError instead, and
 * both cursors are closed in every case.
 */
package com.baidu.acctbgbedu.main.widget.chapterexam;

import android.database.Cursor;

import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;
import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

import java.util.ArrayList;
import java.util.List;

class DownloadCountTask implements Runnable {
    final ExamRequestManager owner;
    final ExamResultCallback callback;
    final int requestId;

    DownloadCountTask(ExamRequestManager examRequestManager, ExamResultCallback examResultCallback, int requestId) {
        this.owner = examRequestManager;
        this.callback = examResultCallback;
        this.requestId = requestId;
    }

    // Counts the distinct entries with status 1 in both download tables
    @Override
    public void run() {
        Cursor imageZipCursor = null;
        Cursor newDownloadCursor = null;
        int count = 0;
        try {
            DownloadDao downloadDao = new DownloadDao(AppHelper.getAppContext());
            List nameIds = new ArrayList();
            if (downloadDao != null) {
                newDownloadCursor = downloadDao.queryByStatus("newdownload", String.valueOf(1));
            }
            // Every newdownload row is counted, even repeated nameids within this table.
            while (newDownloadCursor != null && newDownloadCursor.moveToNext()) {
                String nameId = newDownloadCursor.getString(newDownloadCursor.getColumnIndex("nameid"));
                count++;
                nameIds.add(nameId);
            }
            if (downloadDao != null) {
                imageZipCursor = downloadDao.queryByStatus("imagezip", String.valueOf(1));
            }
            while (imageZipCursor != null && imageZipCursor.moveToNext()) {
                String nameId = imageZipCursor.getString(imageZipCursor.getColumnIndex("nameid"));
                // Only new nameids add to the total; newdownload A, B and imagezip B, C give a
                // count of 3.
                if (!nameIds.contains(nameId)) {
                    count++;
                    nameIds.add(nameId);
                }
            }
            nameIds.clear();
            // The count is passed as one Integer in the varargs of onSuccess.
            this.callback.onSuccess(this.requestId, Integer.valueOf(count));
        } catch (Exception e) {
            e.printStackTrace();
            // An exception thrown by onSuccess itself also lands here, so the callback can then
            // receive onError as well.
            this.callback.onError(this.requestId, "请稍后再试");
        } finally {
            if (newDownloadCursor != null) {
                newDownloadCursor.close();
            }
            if (imageZipCursor != null) {
                imageZipCursor.close();
            }
        }
    }
}
