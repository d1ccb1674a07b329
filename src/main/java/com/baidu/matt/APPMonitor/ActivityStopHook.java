/*
 * Runs after every Activity.onStop. It decrements PageTracker's started count and sends the
 * enter-background broadcast when the count reaches zero; it clears the current activity only if
 * the stopped one is still current, so a newer start is kept.
 */
package com.baidu.matt.APPMonitor;

import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

class ActivityStopHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
        PageTracker.startedCount--;
        if (PageTracker.startedCount == 0) {
            Intent intent = new Intent("com.baidu.matt.action.enterbackground");
            APPMonitor.getBroadcastManager().sendBroadcast(intent);
        }
        if (PageTracker.currentActivity == param.thisObject) {
            PageTracker.currentActivity = null;
        }
    }
}
