package com.baidu.acctbgbedu.main.ui;

import com.baidu.acctbgbedu.event.IntEvent;

class DownloadProgressRunnable implements Runnable {
    final MainActivity activity;
    final IntEvent download;

    DownloadProgressRunnable(MainActivity activity, IntEvent download) {
        this.activity = activity;
        this.download = download;
    }

    @Override
    public void run() {
        try {
            // With no pager yet the tab switch is dropped, and any error from posting is
            // swallowed.
            if(activity.viewPager != null) {
                activity.viewPager.post(new DownloadProgressPoster(this));
            }
        } catch (Throwable e5) {
        }

    }
}
