/*
 * Callback contract for DownloadTask events: addition, removal, and updates that carry the
 * previous status and a completion flag.
 */
package com.baidu.acctbgbedu.videodownload.manager.service;

public interface VideoDownTaskListener {
    public void onTaskAdded(DownloadTask task);

    public void onTaskRemoved(DownloadTask task);

    public void onTaskUpdated(DownloadTask task, int oldStatus, boolean allTaskCompleted);
}
