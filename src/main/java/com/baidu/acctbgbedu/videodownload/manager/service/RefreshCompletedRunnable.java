/*
 * Saves completed tasks through the service, clears ActivityStackManager's completed list and then
 * broadcasts type 22. Unlike ParseIfNotEmptyRunnable, it runs even for an empty list and clears
 * before broadcasting.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;

import java.util.List;

class RefreshCompletedRunnable implements Runnable {
    final AllVideoDownloadService service;
    final List tasks;

    RefreshCompletedRunnable(AllVideoDownloadService service, List tasks) {
        this.service = service;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        service.saveTasks(tasks);
        ActivityStackManager.getInstance().clearCompletedTasks();
        service.downloader.broadcastType(22);
    }
}
