/*
 * Reacts to the monitor's own enter-background and enter-foreground broadcasts, matched by exact
 * action string; any other action is ignored.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * 前后台切换：进入后台时暂停各监控项并发送日志，回到前台时恢复监控项
 */
class BackgroundReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if ("com.baidu.matt.action.enterbackground".equals(intent.getAction())) {
			APPMonitor.pauseMonitors();
			// Posts the upload to Reporter's worker thread rather than running it on the
			// receiver's thread.
			Reporter.flush();
		} else if ("com.baidu.matt.action.enterforeground".equals(intent.getAction())) {
			APPMonitor.resumeMonitors();
		}
	}
}
