/*
 * Opens PlayerActivity for a cached or online video and passes the resume position stored in play
 * history. It looks up the saved time for url through PlayHistoryDao. The intent is built and
 * started in finally, so the player still opens when the lookup throws, and then starts from time
 * 0. All values travel in one Bundle stored under bundle_info.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.acctbgbedu.main.ui.PlayerActivity;
import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

class OpenPlayerTask implements Runnable {
    final CacheClassActivity activity;
    final String url;
    final boolean cached;
    final String cachePath;
    final String videoName;
    final String knowledgeId;

    OpenPlayerTask(CacheClassActivity activity, String url, boolean cached, String cachePath,
                   String videoName, String knowledgeId) {
        this.activity = activity;
        this.url = url;
        this.cached = cached;
        this.cachePath = cachePath;
        this.videoName = videoName;
        this.knowledgeId = knowledgeId;
    }

    @Override
    public void run() {
    int cur_time = 0;
    // No VIP time is computed; the player always receives "0".
    String vipPlayTime = "0";
    try {
        // A new DAO bound to the activity is created on every run.
        PlayHistoryDao mplayHistoryDao = new PlayHistoryDao(activity);
        cur_time = mplayHistoryDao.getTime(url);
    } catch (Exception e) {
        e.printStackTrace();
    } finally {
        Intent intent = new Intent(activity.activity, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("video_cache", cached);
        bundle.putString("video_source", "cachepage");
        bundle.putString("video_cache_path", cachePath);
        bundle.putString("video_name", videoName);
        bundle.putString("knowledge_id", knowledgeId);
        // cur_time is still 0 here when getTime threw.
        bundle.putInt("video_play_time", cur_time);
        bundle.putString("video_vip_play_time", vipPlayTime);
        intent.putExtra("bundle_info", bundle);
        activity.startActivity(intent);
    }
}
}
