/*
 * Measures how long activities take to appear by hooking Activity and ActivityThread methods
 * through DexposedBridge. start installs hooks on startActivityForResult, onWindowFocusChanged,
 * onPause and performLaunchActivity, and registers a receiver for the foreground and background
 * broadcasts; unhookAll removes them again. The hook objects all share this tracker's
 * launchRecords, lastHookNanos and awaitingFirstLaunch. Starting an activity stores a record,
 * pausing drops it, and a focus gain turns either a record or the first launch into a reported
 * duration.
 */
package com.baidu.matt.APPMonitor;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;

import com.baidu.matt.dexposed.DexposedBridge;
import com.baidu.matt.dexposed.XC_MethodHook;
import com.baidu.matt.reflect.Logger;
import com.baidu.matt.reflect.ReflectUtil;

import java.util.HashMap;
import java.util.Map;

public class ActivityLaunchTracker implements Lifecycle {
    /**
     * key 是目标 Activity 的类名，value 是跳转前的 Activity 页面名称。
     */
    final Map<String, LaunchRecord> launchRecords = new HashMap(10);
    /**
     * Baseline for the first-launch duration. It is set at construction and moved forward by
     * PerformLaunchHook while the first launch is still awaited.
     */
    long lastHookNanos = System.nanoTime();
    /**
     * Cleared by the first focus gain or by any explicit activity start; after that, only
     * launchRecords produce reports.
     */
    boolean awaitingFirstLaunch = true;

    private XC_MethodHook.Unhook startActivityUnhook = null;
    private XC_MethodHook.Unhook focusUnhook = null;
    /**
     * Package-visible so FocusChangedHook can remove this hook once the first launch has been
     * reported.
     */
    XC_MethodHook.Unhook launchUnhook = null;
    private XC_MethodHook.Unhook pauseUnhook = null;

    private XC_MethodHook launchHook = new PerformLaunchHook(this);
    private XC_MethodHook startActivityHook = new StartActivityHook(this);
    private XC_MethodHook pauseHook = new PauseHook(this);
    private XC_MethodHook focusHook = new FocusChangedHook(this);
    private BroadcastReceiver foregroundReceiver = new ForegroundEventReceiver(this);


    public void unhookAll() {
        APPMonitor.getBroadcastManager().unregisterReceiver(foregroundReceiver);
        if (startActivityUnhook != null) {
            startActivityUnhook.unhook();
            startActivityUnhook = null;
        }
        if (focusUnhook != null) {
            focusUnhook.unhook();
            focusUnhook = null;
        }
        if (launchUnhook != null) {
            launchUnhook.unhook();
            launchUnhook = null;
        }
        if (pauseUnhook != null) {
            pauseUnhook.unhook();
            pauseUnhook = null;
        }
    }

    @Override
    public void pause() {
    }

    @Override
    public void resume() {
        start();
    }

    @Override
    public void start() {
        // Guards against hooking twice, so resume after start does nothing; only these two handles
        // are checked.
        if (startActivityUnhook != null || focusUnhook != null) {
            return;
        }
        startActivityUnhook = DexposedBridge.findAndHookMethod(Activity.class, "startActivityForResult", Intent.class, "int", startActivityHook);
        focusUnhook = DexposedBridge.findAndHookMethod(Activity.class, "onWindowFocusChanged", "boolean", focusHook);
        pauseUnhook = DexposedBridge.findAndHookMethod(Activity.class, "onPause", pauseHook);
        // ActivityThread is internal API, so if the class or method can't be found the failure is
        // logged and the other hooks stay installed.
        try {
            Class<?> clazz = ReflectUtil.forName("android.app.ActivityThread");
            launchUnhook = DexposedBridge.findAndHookMethod(clazz, "performLaunchActivity", "android.app.ActivityThread$ActivityClientRecord", Intent.class, launchHook);
        } catch (Throwable e) {
            Logger.debugWithThrowable("Hook ActivityThread", e);
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction("com.baidu.matt.action.enterbackground");
        filter.addAction("com.baidu.matt.action.enterforeground");
        APPMonitor.getBroadcastManager().registerReceiver(foregroundReceiver, filter);
    }
}
