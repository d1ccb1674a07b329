/*
 * Sets the swipe list's left offset to the screen width minus the swipe_delete_width dimension,
 * for example 1080 − 160 = 920 px. The screen width is read each time this runs.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import com.baidu.acctbgbedu.R;
import com.baidu.commonx.reader.util.DisplayUtil;

class SwipeOffsetTask implements Runnable {
    final CacheClassActivity activity;

    SwipeOffsetTask(CacheClassActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int screenWidth = DisplayUtil.getScreenWidth(activity.getApplicationContext());
        int offset = screenWidth - activity.getResources().getDimensionPixelOffset(R.dimen.swipe_delete_width);
        activity.swipeListView.setOffsetLeft(offset);
    }
}
