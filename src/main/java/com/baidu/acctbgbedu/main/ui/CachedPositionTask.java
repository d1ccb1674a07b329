/*
 * Deferred Runnable that, when run, sets the row at the stored index on the receiver's activity to
 * the label "已缓存" (cached).
 */
package com.baidu.acctbgbedu.main.ui;

class CachedPositionTask implements Runnable {
    final VideoDownloadReceiver receiver;
    final int index;

    CachedPositionTask(VideoDownloadReceiver recerver, int tempIndex) {
        this.receiver = recerver;
        this.index = tempIndex;
    }

    @Override
    public void run() {
        this.receiver.activity.updateItemStatus(this.index, "已缓存");
    }
}
