/*
 * Creates one shared thread pool the first time execute is called and runs every submitted task on
 * it.
 */
package com.baidu.acctbgbedu.clouddata;

import android.os.Handler;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * 线程池，调度器
 */
public class TaskExecutor {

    private static ScheduledThreadPoolExecutor scheduledExecutor = null;
    private static Handler mainHandler = null;

    private static ExecutorService executor = null;

    private static void ensureExecutor() {
        if (null == executor) {
            // The queue is an unbounded LinkedBlockingQueue, so once five core threads are busy
            // new tasks wait in the queue instead of adding threads toward ten.
            executor = new ThreadPoolExecutor(
                    5, 10, 60,
                    TimeUnit.SECONDS,
                    new LinkedBlockingQueue<Runnable>(),
                    new ThreadPoolExecutor.DiscardOldestPolicy());
        }
    }

    public static void execute(final Runnable r) {
        ensureExecutor();
        executor.execute(r);
    }
}
