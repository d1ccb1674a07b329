/*
 * Before any activity's onPause, drops the launch record keyed by that activity's class name. A
 * later focus gain for that class then can't report against the old start time.
 */
package com.baidu.matt.APPMonitor;

import com.baidu.matt.dexposed.XC_MethodHook;

class PauseHook extends XC_MethodHook {
    final ActivityLaunchTracker tracker;

    PauseHook(ActivityLaunchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        String targetName = param.thisObject.getClass().getName();
        tracker.launchRecords.remove(targetName);
    }
}
