/*
 * Gives one shared instance, created when the class loads; its cancel hands straight off to
 * ActivityStackManager.clearCompletedTasks and it holds no state of its own.
 */
package com.baidu.acctbgbedu.download.view.utils;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;

/**
 * Download confirmation helper: when a confirmed download cannot go ahead (no SD card), cancel
 * drops the unfinished tasks that were waiting for it, so they are not queued later (type 29).
 */
public class DownloadViewHelper {

    private static final DownloadViewHelper instance = new DownloadViewHelper();

    public static DownloadViewHelper getInstance() {
        return instance;
    }

    public void cancel() {
        ActivityStackManager.getInstance().clearCompletedTasks();
    }
}
