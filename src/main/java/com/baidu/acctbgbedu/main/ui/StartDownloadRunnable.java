package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

class StartDownloadRunnable implements Runnable {
    final PlayerActivity activity;

    StartDownloadRunnable(PlayerActivity playerActivity) {
        this.activity = playerActivity;
    }

    @Override
    public void run() {
        PlayHistoryDao historyDao = new PlayHistoryDao(AppHelper.getAppContext());
        // Saves the current playPosition in play history under the URL the launchers look up (the
        // web URL, also for a cached file). Both values are read when run, not when posted.
        historyDao.saveTime(this.activity.cacheMode ? this.activity.webUrl : this.activity.videoPath, this.activity.playPosition);
    }
}
