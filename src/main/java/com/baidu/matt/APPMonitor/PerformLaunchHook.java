/*
 * Before ActivityThread.performLaunchActivity, and only during the first-launch phase, moves
 * lastHookNanos to now. FocusChangedHook's first-launch report therefore measures from the most
 * recent launch call rather than from when the tracker was built.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

import java.util.concurrent.TimeUnit;

class PerformLaunchHook extends XC_MethodHook {
    final ActivityLaunchTracker tracker;

    PerformLaunchHook(ActivityLaunchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        if (tracker.awaitingFirstLaunch) {
            // 记录最近一次 performLaunchActivity 的时间
            long nanos = System.nanoTime();
            if (TimeUnit.NANOSECONDS.toMillis(nanos - tracker.lastHookNanos) > 1500) {
            }
            tracker.lastHookNanos = nanos;
        }
    }

}
