/*
 * Listener that removes a finished task's key, the string form of obj, from the manager's
 * runningKeys, whether or not the task succeeded.
 */
package com.baidu.acctbgbedu.main.widget.asyncload;

import android.text.TextUtils;

class ManagerTaskFinishListener implements LayerLoadManager.TaskFinishListener {
    final LayerLoadManager manager;

    ManagerTaskFinishListener(LayerLoadManager layerLoadManager) {
        this.manager = layerLoadManager;
    }

    @Override
    public void onTaskFinished(boolean success, Object obj) {
        // The check only skips an obj whose string is empty; a null obj becomes "null" and that
        // key is removed.
        if (!TextUtils.isEmpty("" + obj)) {
            try {
                this.manager.runningKeys.remove("" + obj);
            } catch (Exception e) {
            }
        }
    }
}
