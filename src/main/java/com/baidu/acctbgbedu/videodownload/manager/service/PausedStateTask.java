/*
 * Runs on its own thread from syncTasksToUi for tasks that were running. It writes status 3 for
 * the knowledge id into whichever of the newdownload and imagezip tables already holds a nameid
 * row for it.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class PausedStateTask implements Runnable {
    final KnowledgeDownloadInfo task;
    final VideoDownloadManager manager;

    PausedStateTask(VideoDownloadManager manager, KnowledgeDownloadInfo task) {
        this.manager = manager;
        this.task = task;
    }

    public void run() {
        if (this.manager.database.existsByName("newdownload", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("newdownload", "nameid", this.task.getKnowledgeId(),
                    3);
        }

        if (this.manager.database.existsByName("imagezip", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("imagezip", "nameid", this.task.getKnowledgeId(),
                    3);
        }

    }
}
