/*
 * Handles ACTION_DB_UPDATE on the bridge's main-looper Handler: it calls checkLocalData with the
 * dispatching task's activity and action, and sends a non-empty result to the page callback.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.text.TextUtils;

class DeviceInfoTask implements Runnable {
    final ActionDispatchTask task;

    DeviceInfoTask(ActionDispatchTask action) {
        task = action;
    }

    public void run() {
        String result = task.bridge.actionHandler.checkLocalData(
                task.activity, task.action);
        if (!TextUtils.isEmpty(result)) {
            task.bridge.callJs(task.view, task.action, result);
        }
    }
}
