// Stand-in for the common base library's TaskExecutor: background work goes to the app's own
// pool (clouddata.TaskExecutor); post/executeOnMain/postDelayed run on the main thread.
package com.baidu.commonx.base.task;

import android.os.Handler;
import android.os.Looper;

public class TaskExecutor {

    private static Handler mainHandler;

    private static synchronized Handler mainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    public static void execute(Runnable r) {
        com.baidu.acctbgbedu.clouddata.TaskExecutor.execute(r);
    }

    public static void post(Runnable r) {
        mainHandler().post(r);
    }

    /** Runs r at once when already on the main thread, else posts it there. */
    public static void executeOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
        } else {
            post(r);
        }
    }

    public static void postDelayed(long delayMillis, Runnable r) {
        mainHandler().postDelayed(r, delayMillis);
    }
}
