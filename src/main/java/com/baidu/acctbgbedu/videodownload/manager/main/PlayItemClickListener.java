/*
 * For the row at position, sends a type-20 broadcast with that item's values, reloads the given
 * chapter, and removes the row. The item is read from currentItems before removeItem runs, so
 * position must still point to the same row at click time. If the list has shifted, another item's
 * data would be sent and a different row removed.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.content.Intent;
import android.view.View;

/*
 * 点击条目时发送广播、加载数据并移除该条目
 */
class PlayItemClickListener implements View.OnClickListener {
    final CacheClassActivity activity;
    final int position;
    final String chapterName;

    final String chapterId;

    PlayItemClickListener(CacheClassActivity activity, int position, String chapterId, String chapterName) {
        this.activity = activity;
        this.position = position;
        this.chapterId = chapterId;
        this.chapterName = chapterName;
    }

    public void onClick(View v) {
        CacheVideoInfo info = activity.currentItems.get(position);
        Intent intt = new Intent();
        intt.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        // setPackage limits delivery to receivers in this app.
        intt.setPackage(activity.getPackageName());
        intt.putExtra("type", 20);
        // knowledge_id is filled from getTitle and total_size from getStatus, as the code stands.
        intt.putExtra("knowledge_id", info.getTitle());
        intt.putExtra("class_id", activity.cacheClassId);
        intt.putExtra("total_size", info.getStatus());
        activity.activity.sendBroadcast(intt);
        activity.loadCourseData(chapterId, chapterName);
        activity.removeItem(position);
    }
}
