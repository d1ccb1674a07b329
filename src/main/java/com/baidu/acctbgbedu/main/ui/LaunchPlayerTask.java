/*
 * Opens PlayerActivity for a video. It looks up the saved play position for the URL and packs it,
 * with the cache, name, source, knowledge id and VIP-time values, into a Bundle under bundle_info.
 * A VIP play time that passes isPositiveNumber makes this a for-result launch with request code
 * 40. Otherwise the player is started without expecting a result.
 */
package com.baidu.acctbgbedu.main.ui;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.acctbgbedu.videodownload.manager.database.PlayHistoryDao;

class LaunchPlayerTask implements Runnable {
    final SecondActivity activity;
    final String url;
    final boolean videoCache;
    final String cachePath;
    final String videoName;
    final String cachePage;
    final String knowledgeId;
    final String vipPlayTime;

    LaunchPlayerTask(SecondActivity activity, String url, boolean videoCache, String cachePath,
                     String videoName, String cachePage, String knowledgeId, String vipPlayTime) {
        this.activity = activity;
        this.url = url;
        this.videoCache = videoCache;
        this.cachePath = cachePath;
        this.videoName = videoName;
        this.cachePage = cachePage;
        this.knowledgeId = knowledgeId;
        this.vipPlayTime = vipPlayTime;
    }

    @Override
    public void run() {
        // A new PlayHistoryDao is created for each launch, and the lookup is keyed by the URL
        // string exactly as given.
        int time = new PlayHistoryDao(activity).getTime(url);
        Intent intent = new Intent(activity, PlayerActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("layout_web_url", url);
        bundle.putBoolean("video_cache",videoCache);
        bundle.putString("video_cache_path", cachePath);
        bundle.putString("video_name", videoName);
        // cachePage is stored under video_source.
        bundle.putString("video_source", cachePage);
        bundle.putInt("video_play_time", time);
        bundle.putString("knowledge_id",knowledgeId);
        bundle.putString("video_vip_play_time", vipPlayTime);
        intent.putExtra("bundle_info", bundle);
        // vipPlayTime is tested as a string. Only when it passes is the launch done with
        // startActivityForResult.
        if (activity.isPositiveNumber(vipPlayTime)) {
            activity.startActivityForResult(intent, 40);
        } else {
            activity.startActivity(intent);
        }
    }
}
