/*
 * Carries a used-byte count and posts a StorageBarUpdater to the activity's bottomView. The bar
 * update therefore runs later, from that view's message queue, rather than inside this call.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

// show storage information
class UsedSpaceTask implements Runnable {
    final VideoCacheManagerActivity activity;
    final long usedSpace;

    UsedSpaceTask(VideoCacheManagerActivity activity, long usedSpace) {
        this.activity = activity;
        this.usedSpace = usedSpace;
    }

    public void run() {
        activity.bottomView.post(new StorageBarUpdater(this));
    }
}
