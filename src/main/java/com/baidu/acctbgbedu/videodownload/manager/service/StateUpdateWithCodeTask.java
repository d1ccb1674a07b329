/*
 * Started by cancelTasksById only when no running task matched but a queued one does. It writes
 * the code as status for that knowledge id into newdownload and imagezip, each only when the table
 * already has a nameid row for it.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class StateUpdateWithCodeTask implements Runnable {
    final KnowledgeDownloadInfo task;
    final int code;
    final VideoDownloadManager manager;

    StateUpdateWithCodeTask(VideoDownloadManager manager, KnowledgeDownloadInfo task, int code) {
        this.manager = manager;
        this.task = task;
        this.code = code;
    }

    public void run() {
        if (this.manager.database.existsByName("newdownload", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("newdownload", "nameid", this.task.getKnowledgeId(),
                    this.code);
        }

        if (this.manager.database.existsByName("imagezip", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("imagezip", "nameid", this.task.getKnowledgeId(),
                    this.code);
        }

    }
}
