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
        // Saves the current playPosition for videoPath in play history. Both values are read when
        // run, not when posted.
        historyDao.saveTime(this.activity.videoPath, this.activity.playPosition);
    }
}
