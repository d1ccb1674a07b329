package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

class CancelDownloadRunnable implements Runnable {
    final PlayerActivity activity;

    CancelDownloadRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        PlayHistoryDao historyDao = new PlayHistoryDao(AppHelper.getAppContext());
        // Removes the play-history entry saved by StartDownloadRunnable, read when run, not when
        // this was created.
        historyDao.deleteByUrl(this.activity.cacheMode ? this.activity.webUrl : this.activity.videoPath);
    }
}
