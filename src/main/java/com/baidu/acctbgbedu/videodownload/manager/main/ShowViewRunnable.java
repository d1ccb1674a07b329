/*
 * When run, makes activity.loadingLayout visible; meant to be posted as a UI step.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.View;

class ShowViewRunnable implements Runnable {

    final CacheClassActivity activity;

    ShowViewRunnable(CacheClassActivity paramActivity) {
        activity = paramActivity;
    }

    //线程执行
    @Override
    public void run() {
        //显示视图
        activity.loadingLayout.setVisibility(View.VISIBLE);
    }
}
