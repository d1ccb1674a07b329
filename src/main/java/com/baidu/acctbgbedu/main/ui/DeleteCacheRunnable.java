/*
 * When run, creates a new PlayHistoryDao and deletes the play-history entry stored under the
 * activity's webUrlCopy.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

/**
 * 删除当前视频的播放记录
 */
class DeleteCacheRunnable implements Runnable {

    final MediaPlayerForVedioActivity activity;

    DeleteCacheRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new PlayHistoryDao(activity).deleteByUrl(activity.webUrlCopy);

    }
}
