/*
 * Receives the count requested by MineFragment.loadTaskCount and stores it in taskCount. When the
 * count has changed and the request was an online refresh, it shows the offline dot. It then posts
 * UpdateCountRunnable to display the count and lets the next request run.
 */
package com.baidu.acctbgbedu.main.widget;

import com.baidu.acctbgbedu.main.widget.chapterexam.callback.ExamResultCallback;
import com.baidu.commonx.base.task.TaskExecutor;

class QueryResultCallback implements ExamResultCallback {

    final MineFragment owner;
    final boolean notifyOnChange;

    QueryResultCallback(MineFragment owner, boolean isOnlineRefresh) {
        this.owner = owner;
        this.notifyOnChange = isOnlineRefresh;
    }

    @Override
    public void onError(int errNum, String msg) {
    }

    @Override
    public void onSuccess(int whichData, Object... data) {
        // The first data item is parsed through its text form, so it must print as an integer.
        int count = Integer.parseInt("" + data[0]);

        if (count != owner.taskCount && notifyOnChange) {
            owner.showOfflineDot();
        }
        owner.taskCount = count;

        TaskExecutor.post(new UpdateCountRunnable(this));
        owner.loadingTaskCount = false;

    }

}
