/*
 * Before any startActivityForResult, stores the current page name and a nanoTime stamp under the
 * intent's explicit target class, for FocusChangedHook to measure against. It also ends the
 * first-launch phase.
 */
package com.baidu.matt.APPMonitor;

import android.content.ComponentName;
import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

class StartActivityHook extends XC_MethodHook {
    final ActivityLaunchTracker tracker;

    StartActivityHook(ActivityLaunchTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    protected void beforeHookedMethod(XC_MethodHook.MethodHookParam param) {
        String name = PageTracker.currentPageName();
        // "N/A" covers both having no current activity and a naming failure.
        String curr = (name != null ? name : "N/A");
        Intent i = (Intent) param.args[0];
        ComponentName cn = i.getComponent();
        // Implicit intents have no component and are not timed.
        if (cn != null) {
            LaunchRecord record = new LaunchRecord(curr, System.nanoTime());
            tracker.launchRecords.put(cn.getClassName(), record);
        }
        tracker.awaitingFirstLaunch = false;
    }
}
