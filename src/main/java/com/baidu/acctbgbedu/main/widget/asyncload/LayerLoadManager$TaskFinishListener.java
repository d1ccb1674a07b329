package com.baidu.acctbgbedu.main.widget.asyncload;

/**
 * ManagerTaskFinishListener removes the string form of obj from the running keys.
 */
public interface LayerLoadManager$TaskFinishListener {
    void onTaskFinished(boolean success, Object obj);
}
