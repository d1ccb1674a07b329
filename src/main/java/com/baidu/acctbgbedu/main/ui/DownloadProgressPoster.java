/*
 * Runs on the view pager's thread and selects the tab named by the parent's event value.
 */
package com.baidu.acctbgbedu.main.ui;

class DownloadProgressPoster implements Runnable {
    final DownloadProgressRunnable parent;

    DownloadProgressPoster(DownloadProgressRunnable parent) {
        this.parent = parent;
    }

    @Override
    public void run() {
        // The event value counts from one, so a value of 2 selects tab index 1.
        this.parent.activity.selectTab(parent.download.parsedValue - 1);
    }
}
