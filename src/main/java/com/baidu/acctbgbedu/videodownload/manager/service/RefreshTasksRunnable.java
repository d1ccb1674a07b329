/*
 * Saves the task list through the service, clears ActivityStackManager's task list and then
 * broadcasts type 22. There is no emptiness check, and saveTasks ignores a null list.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;

import java.util.List;

class RefreshTasksRunnable implements Runnable {
    final AllVideoDownloadService service;
    final List tasks;

    RefreshTasksRunnable(AllVideoDownloadService service, List tasks) {
        this.service = service;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        service.saveTasks(tasks);
        ActivityStackManager.getInstance().clearTasks();
        service.downloader.broadcastType(22);
    }
}
