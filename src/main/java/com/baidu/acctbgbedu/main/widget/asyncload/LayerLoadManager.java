package com.baidu.acctbgbedu.main.widget.asyncload;

import com.baidu.acctbgbedu.utils.AppHelper;
import com.baidu.commonx.util.NetworkUtils2;

import java.util.HashSet;
import java.util.Set;

public class LayerLoadManager {
    /**
     * Caps concurrent loads. 4 cores give 2*4+1 = 9, while a single core gives 3, raised to the
     * floor of 5.
     */
    private static final int MAX_THREADS = Math.max((Runtime.getRuntime().availableProcessors() * 2) + 1, 5);
    private static Object LOCK = new Object();
    private static LayerLoadManager instance = null;
    private static boolean ready = false;
    private boolean enabled = true;
    Set<String> runningKeys = new HashSet();
    private TaskFinishListener listener = new ManagerTaskFinishListener(this);

    private LayerLoadManager() {
    }

    public static LayerLoadManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    instance = new LayerLoadManager();
                }
            }
        }
        return instance;
    }

    private void startLoad(String courseId, Set<String> chapterIds) {
        if (NetworkUtils2.isNetworkAvailable(AppHelper.getAppContext())) {
            // Each load gets its own thread. With no network the listener is told at once, with a
            // null key.
            new Thread(new ChapterLoadTask(courseId, this.listener, chapterIds)).start();
        } else if (this.listener != null) {
            this.listener.onTaskFinished(false, null);
        }
    }

    public synchronized void load(String courseId, Set<String> chapterIds) {
        if (this.enabled) {
            synchronized (LOCK) {
                // Duplicate keys and calls beyond the cap are dropped, not queued. A key stays
                // held until the finish listener removes it.
                if (!this.runningKeys.contains(courseId) && this.runningKeys.size() < MAX_THREADS) {
                    this.runningKeys.add(courseId);
                    startLoad(courseId, chapterIds);
                }
            }
        }
    }

    /**
     * ManagerTaskFinishListener removes the string form of key from the running keys.
     */
    public interface TaskFinishListener {
        void onTaskFinished(boolean success, Object key);
    }
}
