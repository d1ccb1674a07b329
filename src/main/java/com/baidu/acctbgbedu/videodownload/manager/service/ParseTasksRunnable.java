/*
 * Passes a task list to the service's saveTasks on whatever thread runs it, with no broadcast and
 * no clearing; saveTasks ignores a null list.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import java.util.List;

class ParseTasksRunnable implements Runnable {
    final AllVideoDownloadService service;
    final List tasks;

    ParseTasksRunnable(AllVideoDownloadService service, List tasks) {
        this.service = service;
        this.tasks = tasks;
    }

    @Override
    public void run() {
        service.saveTasks(tasks);
    }
}
