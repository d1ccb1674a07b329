/*
 * Holds download tasks waiting to start, in first-in first-out order, for VideoDownloadManager.
 * Tasks enter through enqueueTask, DownloadStarter takes the head with pollTask, and the manager
 * walks the queue by index with getTask and taskCount when cancelling or pausing in bulk.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

import java.util.LinkedList;
import java.util.NoSuchElementException;
import java.util.Queue;

class DownloadQueue {
    private Queue<DownloadTask> pending;
    final VideoDownloadManager manager;


    public DownloadQueue(VideoDownloadManager manager) {
        this.manager = manager;
        this.pending = new LinkedList();
    }

    /**
     * An index at or past the end gives null rather than an exception. The cast relies on pending
     * being the LinkedList set in the constructor.
     */
    public DownloadTask getTask(int index) {
        return index >= this.taskCount() ? null : (DownloadTask)((LinkedList)this.pending).get(index);
    }

    public void clearQueue() {
        if (this.pending != null) {
            this.pending.clear();
        }

    }

    public void enqueueTask(DownloadTask task) {
        this.pending.offer(task);
    }

    /**
     * Returns null when the queue is empty, so the caller can skip starting anything.
     */
    public synchronized DownloadTask pollTask() {
        DownloadTask task = null;
        if (this.pending != null && !this.pending.isEmpty()) {
            try {
                task = this.pending.poll();
            } catch (NoSuchElementException e) {
                e.printStackTrace();
            }
        }

        return task;
    }

    public boolean removeTask(DownloadTask task) {
        return this.pending.remove(task);
    }

    public int taskCount() {
        return this.pending.size();
    }
}
