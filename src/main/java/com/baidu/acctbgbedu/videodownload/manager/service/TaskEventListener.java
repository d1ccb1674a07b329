/*
 * Receives callbacks from a DownloadTask, since createTask hands one to every task it builds, and
 * turns them into manager actions. An added task produces a type 0 broadcast carrying its
 * knowledge id and progress percent, an update is passed to handleTaskError, and a removal is
 * passed to finishTask with result 1.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import android.content.Intent;

import com.baidu.acctbgbedu.videodownload.manager.main.KnowledgeDownloadInfo;

class TaskEventListener implements VideoDownTaskListener {
    final VideoDownloadManager manager;


    TaskEventListener(VideoDownloadManager manager) {
        this.manager = manager;
    }

    @Override
    public void onTaskAdded(DownloadTask task) {
        KnowledgeDownloadInfo info = task.getInfo();
        Intent intent = new Intent();
        intent.setAction("com.baidu.acctbgbedu.videodownload.manager.main.recervier.filter");
        // setPackage limits the broadcast to receivers in the app's own package.
        intent.setPackage(this.manager.context.getPackageName());
        intent.putExtra("type", 0);
        long percent = task.getPercent();
        intent.putExtra("knowledge_id", info.getKnowledgeId());
        intent.putExtra("process_progress", percent);
        if (this.manager.context != null) {
            this.manager.context.sendBroadcast(intent);
        }

    }

    @Override
    public void onTaskUpdated(DownloadTask task, int errorCode, boolean affectsAll) {
        this.manager.handleTaskError(task, errorCode, affectsAll);
    }

    @Override
    public void onTaskRemoved(DownloadTask task) {
        this.manager.finishTask(task, 1);
    }
}
