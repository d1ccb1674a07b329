/*
 * Runs on a new thread from updateAllStates for running tasks, once per run of consecutive equal
 * knowledge ids. It stores the given value as status in newdownload and imagezip, each only if
 * that table has a nameid row for the id. From handleTaskError the value is 15.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class StateUpdateForTypeTask implements Runnable {
    final KnowledgeDownloadInfo task;
    final int type;
    final VideoDownloadManager manager;

    StateUpdateForTypeTask(VideoDownloadManager manager, KnowledgeDownloadInfo task, int type) {
        this.manager = manager;
        this.task = task;
        this.type = type;
    }

    public void run() {
        if (this.manager.database.existsByName("newdownload", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("newdownload", "nameid",
                    this.task.getKnowledgeId(), this.type);
        }

        if (this.manager.database.existsByName("imagezip", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("imagezip", "nameid",
                    this.task.getKnowledgeId(), this.type);
        }

    }
}
