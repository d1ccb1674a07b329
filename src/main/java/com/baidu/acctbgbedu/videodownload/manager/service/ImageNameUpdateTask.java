/*
 * Runs on a new thread from finishTask once a task counts as completed. For each of the two
 * tables, newdownload and imagezip, that has a nameid row for the task's knowledge id, it writes
 * status 1. Where the download task reports a non-empty unzip path, that path is also stored in
 * the allimagename column of the same row.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import android.text.TextUtils;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class ImageNameUpdateTask implements Runnable {
    final KnowledgeDownloadInfo task;
    final DownloadTask downloadTask;
    final VideoDownloadManager manager;

    ImageNameUpdateTask(VideoDownloadManager manager, KnowledgeDownloadInfo task,
                        DownloadTask downloadTask) {
        this.manager = manager;
        this.task = task;
        this.downloadTask = downloadTask;
    }

    public void run() {
        if (this.manager.database.existsByName("newdownload", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("newdownload", "nameid",
                    this.task.getKnowledgeId(), 1);
            String unzipPath = this.downloadTask.getUnzipPath();
            // An empty or null unzip path leaves allimagename untouched.
            if (!TextUtils.isEmpty(unzipPath)) {
                this.manager.database.updateColumn("newdownload", "allimagename",
                        unzipPath, "nameid", this.task.getKnowledgeId());
            }
        }

        if (this.manager.database.existsByName("imagezip", this.task.getKnowledgeId())) {
            this.manager.database.updateStatus("imagezip", "nameid",
                    this.task.getKnowledgeId(), 1);
            String unzipPath = this.downloadTask.getUnzipPath();
            if (!TextUtils.isEmpty(unzipPath)) {
                this.manager.database.updateColumn("imagezip", "allimagename",
                        unzipPath, "nameid", this.task.getKnowledgeId());
            }
        }

    }
}
