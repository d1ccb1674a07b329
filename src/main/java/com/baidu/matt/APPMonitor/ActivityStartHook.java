/*
 * Runs after every Activity.onStart. It stores the started activity as PageTracker's current one
 * and sends the enter-foreground broadcast when the started count leaves zero, then counts the
 * start.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.content.Intent;

import com.baidu.matt.dexposed.XC_MethodHook;

class ActivityStartHook extends XC_MethodHook {
    @Override
    protected void afterHookedMethod(XC_MethodHook.MethodHookParam param) {
        PageTracker.currentActivity = (Activity) param.thisObject;
        if (PageTracker.startedCount == 0) {
            Intent intent = new Intent("com.baidu.matt.action.enterforeground");
            APPMonitor.getBroadcastManager().sendBroadcast(intent);
        }
        PageTracker.startedCount++;
    }
}
