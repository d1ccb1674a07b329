/*
 * Resets the shared ActivityLaunchTracker when the monitor's foreground and background broadcasts
 * arrive. It writes the tracker's fields directly from the receiver's thread.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 回到前台时重新开始计时：从此刻到第一个获得焦点的页面算一次启动；进入后台时丢弃未完成的跳转记录
 */
class ForegroundEventReceiver extends BroadcastReceiver {
	final ActivityLaunchTracker tracker;

	ForegroundEventReceiver(ActivityLaunchTracker tracker) {
		this.tracker = tracker;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.baidu.matt.action.enterforeground".equals(intent.getAction())) {
			tracker.lastHookNanos = System.nanoTime();
			tracker.awaitingFirstLaunch = true;
		} else if ("com.baidu.matt.action.enterbackground".equals(intent.getAction())) {
			// Transitions recorded before leaving are dropped, so no launch is measured across the
			// time spent in the background.
			tracker.launchRecords.clear();
		}
	}
}
