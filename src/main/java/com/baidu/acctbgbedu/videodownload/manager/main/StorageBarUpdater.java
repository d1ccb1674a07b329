/*
 * Sizes the used-space bar under VideoCacheManagerActivity and writes its caption, using the used
 * bytes held by the UsedSpaceTask. It returns early when any of the three views is missing, and
 * changes nothing when the chosen storage reports zero free space.
 */
package com.baidu.acctbgbedu.videodownload.manager.main;

import android.view.ViewGroup;

import java.io.File;

class StorageBarUpdater implements Runnable {
    final UsedSpaceTask task;

    StorageBarUpdater(UsedSpaceTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        if (task.activity.bottomView == null || task.activity.bottomInfo == null
                || task.activity.bottomUsedView == null) {
            return;
        }

        int viewWidth = task.activity.bottomView.getWidth();
        long freeSpace = new File(StorageUtils.getBestStoragePath()).getFreeSpace();
        if (freeSpace != 0) {
            ViewGroup.LayoutParams params;
            // The width is the view width scaled by used/free, computed in long. For example, 1000
            // px with 2 GB used and 8 GB free gives 250 px. Used space larger than free space
            // makes the bar wider than the view.
            int usedSpaceWidth = (int) (viewWidth * task.usedSpace / freeSpace);
            params = task.activity.bottomUsedView.getLayoutParams();
            params.width = usedSpaceWidth;
            task.activity.bottomUsedView.setLayoutParams(params);
            // The caption reads "used space X, available space Y", with both values formatted by
            // formatSize.
            task.activity.bottomInfo.setText(String.format("占用空间%s,可用空间%s",
                    StorageUtils.formatSize(task.usedSpace),
                    StorageUtils.formatSize(freeSpace)));
        }
    }
}
