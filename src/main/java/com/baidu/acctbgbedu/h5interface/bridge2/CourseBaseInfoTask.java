/*
 * Handles ACTION_DB_ADD on the bridge's main-looper Handler: it calls saveLocalData with the
 * dispatching task's activity and action, and sends any non-empty result to the page's callback.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.text.TextUtils;

class CourseBaseInfoTask implements Runnable {
    final ActionDispatchTask task;

    CourseBaseInfoTask(ActionDispatchTask action) {
        task = action;
    }

    public void run() {
        String result = task.bridge.actionHandler.saveLocalData(
                task.activity, task.action);
        if (!TextUtils.isEmpty(result)) {
            task.bridge.callJs(task.view, task.action, result);
        }
    }
}
