/*
 * Started by cancelTasksById when a running task matches the cancelled knowledge id. It writes the
 * given state into newdownload and imagezip wherever a row with that nameid exists. Only one such
 * thread starts per cancel call, and the state is 15 when handleTaskError is the caller.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class StateUpdateTask implements Runnable {
    final KnowledgeDownloadInfo task;
    final int state;
    final VideoDownloadManager manager;


    StateUpdateTask(VideoDownloadManager manager, KnowledgeDownloadInfo task, int state) {
        this.manager = manager;
        this.task = task;
        this.state = state;
    }

    public void run() {
        if (this.manager.database.existsByName("newdownload", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("newdownload", "nameid",
                    this.task.getKnowledgeId(), this.state);
        }

        if (this.manager.database.existsByName("imagezip", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("imagezip", "nameid",
                    this.task.getKnowledgeId(), this.state);
        }

    }
}
