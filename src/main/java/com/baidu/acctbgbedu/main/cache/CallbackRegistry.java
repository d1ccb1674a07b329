/*
 * Keeps one static set of ResultCallback listeners and hands a single outcome to each of them.
 * register adds a non-null listener, creating the set if needed. notifyAll calls onSuccess with
 * the result, or onFailure with an empty message, on each listener present when it starts.
 * unregister removes one listener. All three methods are static and synchronized on the class, so
 * they never overlap.
 */
package com.baidu.acctbgbedu.main.cache;

import com.baidu.acctbgbedu.videodownload.manager.main.DownloadItem;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * 结果注册回调
 */
public class CallbackRegistry {

    /**
     * ResultCallback does not override equals, so listeners are kept by identity: registering the
     * same object twice leaves one entry.
     */
    private static Set<ResultCallback<List<DownloadItem>>> listeners = null;

    private static CallbackRegistry instance = null;

    private static Object lock = new Object();

    
    private CallbackRegistry() {
        // The first getInstance call replaces the static set with an empty one, so any listener
        // registered before that call is discarded.
        listeners = new HashSet<ResultCallback<List<DownloadItem>>>();
    }

    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (lock) {
                /** 考虑到多线程的情况，加入同步判断 */
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    public synchronized static void register(ResultCallback listener) {
        if (listener == null) {
            return;
        }
        if (listeners == null) {
            listeners = new HashSet<ResultCallback<List<DownloadItem>>>();
        }
        listeners.add(listener);
    }

    public synchronized static <T> void notifyAll(boolean success, T result) {
        if (listeners == null) {
            return;
        }
        // A copy, so that a listener may unregister itself while it is told.
        for (ResultCallback listener : new ArrayList<ResultCallback<List<DownloadItem>>>(listeners)) {
            if (success) {
                listener.onSuccess(result);
            } else {
                listener.onFailure("");
            }
        }
    }

    public synchronized static void unregister(ResultCallback listener) {
        try {
            // Any exception here is ignored, such as when the set was never created.
            listeners.remove(listener);
        } catch (Exception e) {
        }
    }
}
