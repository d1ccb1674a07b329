/*
 * Deletes every row with the given nameid from the newdownload and imagezip tables. Unlike
 * ClearDownloadCacheTask, it deletes no files.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.videodownload.manager.database.DownloadDao;

class DeleteDownloadRecordsTask implements Runnable {
    final SecondActivity activity;
    final String nameId;

    DeleteDownloadRecordsTask(SecondActivity activity, String nameId) {
        this.activity = activity;
        this.nameId = nameId;
    }

    @Override
    public void run() {
        DownloadDao downloadDao = new DownloadDao(activity.getApplicationContext());
        // Each table is checked on its own, and a delete is issued only when that table has a row
        // for nameId.
        if (downloadDao.existsByName("newdownload", nameId)) {
            downloadDao.deleteByColumn("newdownload", "nameid", nameId);
        }
        if (downloadDao.existsByName("imagezip", nameId)) {
            downloadDao.deleteByColumn("imagezip", "nameid", nameId);
        }
    }
}
