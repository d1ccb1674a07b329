/*
 * Timer task that keeps KsLog.lastActiveTime current while the screen is on and the app's package
 * is on top. Otherwise it ends the session once the idle time exceeds sessionTimeout seconds.
 */
package com.baidu.kspush.log;

import android.os.PowerManager;

import java.util.TimerTask;

final class SessionTimeoutTask extends TimerTask
{
	@Override
	public final void run()
	{
		PowerManager pm = (PowerManager)KsLog .getContext().getSystemService("power");
		if (pm.isScreenOn() && KsLog.appPackageName.equals(KsLog.topPackageName()))
		{
			KsLog.lastActiveTime = Long.valueOf(System.currentTimeMillis());
			return;
		}
		Long idleTime = Long.valueOf(System.currentTimeMillis() - KsLog.lastActiveTime);
		// With sessionTimeout 30, an idle time of 30001 ms ends the session and 30000 ms does not.
		if (idleTime.longValue() > 1000L * KsLog.getInteger("sessionTimeout").intValue())
		{
			KsLog.endSession();
		}
	}
}
