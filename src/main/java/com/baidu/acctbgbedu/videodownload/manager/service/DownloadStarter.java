/*
 * Started on its own thread by launchNextTask, it takes at most one task from the manager's
 * waiting queue, records it in activeTasks and executes it. The busy flag stays true only while
 * this run lasts, and startNextIfIdle checks that flag before launching another starter.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

class DownloadStarter implements Runnable {
    final VideoDownloadManager manager;

    DownloadStarter(VideoDownloadManager manager) {
        this.manager = manager;
    }

    public void run() {
        this.manager.busy = true;
        DownloadTask next = null;
        if (this.manager.waitingQueue != null && this.manager.waitingQueue.taskCount() > 0) {
            next = this.manager.waitingQueue.pollTask();
        }

        if (next != null) {
            this.manager.activeTasks.add(next);
            next.execute(new Void[0]);
        }

        this.manager.busy = false;
    }
}
