/*
 * Saves a non-empty task list through the service, broadcasts type 22 and then clears
 * ActivityStackManager's task list. A null or empty list does nothing, so nothing is cleared or
 * broadcast.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.main.ui.ActivityStackManager;

import java.util.List;

class ParseIfNotEmptyRunnable implements Runnable {
    final AllVideoDownloadService service;
    final List tasks;

    ParseIfNotEmptyRunnable(AllVideoDownloadService service, List tasks) {
        this.service = service;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        if (tasks != null && tasks.size() > 0) {
            service.saveTasks(tasks);
            service.downloader.broadcastType(22);
            ActivityStackManager.getInstance().clearTasks();
        }
    }
}
