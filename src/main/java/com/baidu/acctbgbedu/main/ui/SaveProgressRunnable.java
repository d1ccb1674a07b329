/*
 * When run, creates a new PlayHistoryDao and saves resumePosition under webUrlCopy in play
 * history.
 */
package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

/**
 * 保存当前视频的播放位置
 */
class SaveProgressRunnable implements Runnable {

   final MediaPlayerForVedioActivity activity;

    SaveProgressRunnable(MediaPlayerForVedioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new PlayHistoryDao(activity).saveTime(activity.webUrlCopy, activity.resumePosition);
        
    }
    
}
