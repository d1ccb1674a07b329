/*
 * Turns window-focus gains into launch-duration reports. If the focused class has a launch record,
 * the time since its start is reported against the starting page, for example started at 100 ms
 * and focused at 450 ms gives 350. Otherwise, during the first-launch phase, the time since the
 * last performLaunchActivity is reported with an empty source and that hook is removed.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

import java.util.concurrent.TimeUnit;

class FocusChangedHook extends XC_MethodHook {
    final ActivityLaunchTracker tracker;

    FocusChangedHook(ActivityLaunchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
        Boolean hasFocus = (Boolean) param.args[0];
        // Focus losses are ignored entirely, including the phase flag below.
        if (hasFocus) {
            long nanos = System.nanoTime();
            String targetName = param.thisObject.getClass().getName();
            LaunchRecord record = tracker.launchRecords.get(targetName);
            // 记录不为空：由其它 Activity 启动
            if (record != null) {
                long duration = nanos - record.startNanos;
                Reporter.report(record.activityName,
                        param.thisObject.getClass().getSimpleName(), TimeUnit.NANOSECONDS.toMillis(duration));
                // The whole map is cleared, so records for other targets that never got focus are
                // discarded too.
                tracker.launchRecords.clear();
            } else if (tracker.awaitingFirstLaunch) {
                if (tracker.launchUnhook != null) {
                    tracker.launchUnhook.unhook();
                    tracker.launchUnhook = null;
                }
                long duration = nanos - tracker.lastHookNanos;
                Reporter.report("", param.thisObject.getClass().getSimpleName(),
                        TimeUnit.NANOSECONDS.toMillis(duration));
            }
            tracker.awaitingFirstLaunch = false;
        }
    }
}
