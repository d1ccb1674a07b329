/*
 * Sleeps half a second on its own thread, then builds a ProcessMonitor from the application
 * context, the resolved package name and the key given by SplashActivity, and calls its a(). Every
 * Throwable is printed, not rethrown.
 */
package com.baidu.acctbgbedu.splash;

import com.baidu.android.procmo.ProcessMonitor;
import com.baidu.commonx.util.PackageHelper;

class DelayedMonitorThread extends Thread {
    final SplashActivity activity;
    final String monitorKey;

    DelayedMonitorThread(SplashActivity activity, String monitorKey) {
        this.activity = activity;
        this.monitorKey = monitorKey;
    }

    @Override
    public void run() {
        try {
            sleep(500L);
        } catch (Throwable e) {
            e.printStackTrace();
        } finally {
            // the monitor is started whether or not the delay completed
            try {
                new ProcessMonitor(
                        activity.getApplicationContext(),
                        PackageHelper.resolve(activity.getApplicationContext()
                                .getPackageName()), monitorKey, "", 0).a();
            } catch (Throwable e) {
                e.printStackTrace();
            }
        }

    }
}
