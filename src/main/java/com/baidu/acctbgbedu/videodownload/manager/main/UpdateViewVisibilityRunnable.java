/*
 * Switches the screen to its empty state when run. The loading layout, ssdView and the swipe list
 * are set to GONE, and the empty layout is shown.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class UpdateViewVisibilityRunnable implements Runnable {

    final CacheClassActivity activity;

    UpdateViewVisibilityRunnable(CacheClassActivity paramActivity) {
        activity = paramActivity;
    }

    //线程执行
    @Override
    public void run() {
        // Each view is checked for null first, so running this before some views are set up
        // changes only those that exist.
        if (activity.loadingLayout != null) {
            //隐藏视图
            activity.loadingLayout.setVisibility(View.GONE);
        }

        if (activity.ssdView != null) {
            //隐藏视图
            activity.ssdView.setVisibility(View.GONE);
        }

        if (activity.swipeListView != null) {
            //隐藏视图
            activity.swipeListView.setVisibility(View.GONE);
        }

        if (activity.emptyLayout != null) {
            //显示视图
            activity.emptyLayout.setVisibility(View.VISIBLE);
        }

    }
}
