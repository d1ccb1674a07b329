/*
 * Runnable that queries local data for a dispatched action and, if a result comes back, sends it
 * to the web view through the bridge.
 */
package com.baidu.acctbgbedu.h5interface.bridge2;

import android.text.TextUtils;

class KnowledgeDetailTask implements Runnable {
    final ActionDispatchTask task;

    KnowledgeDetailTask(ActionDispatchTask action) {
        task = action;
    }

    public void run() {
        String result = task.bridge.actionHandler.queryLocalData(
                task.activity, task.action);
        // A null or empty result sends nothing to the page.
        if (!TextUtils.isEmpty(result)) {
            task.bridge.callJs(task.view, task.action, result);
        }
    }
}
