/*
 * Timer task that calls KsStorage.sendLogs(false) once the network is up and enough seconds have
 * passed since KsStorage.lastSendTime. It keeps one interval for WiFi and one for other networks.
 */
package com.baidu.kspush.log;

import java.util.TimerTask;

final class SendScheduleTask extends TimerTask
{
	@Override
	public final void run()
	{
		if (KsStorage.isNetworkConnected())
		{
			Long now = Long.valueOf(System.currentTimeMillis());
			Integer iSendInterval = KsLog.getInteger("sendInterval");
			Integer iSendIntervalWifi = KsLog.getInteger("sendIntervalWifi");
			if (!KsStorage.shortInterval)
			{
				// Without shortInterval, each interval grows to 2.5 times its value, truncated to
				// an int: 60 becomes 60 + 90 = 150 seconds.
				iSendInterval = Integer.valueOf(iSendInterval.intValue() + (int)(1.5D * iSendInterval.intValue()));
				iSendIntervalWifi = Integer.valueOf(iSendIntervalWifi.intValue() + (int)(1.5D * iSendIntervalWifi.intValue()));
			}
			Boolean bOnlyWifi = KsLog.safeBoolean(KsLog.get("onlywifi"), false);
			// The smaller of the two intervals is a quick gate; the branches below then check the
			// interval for the current network type.
			if (now.longValue() - KsStorage.lastSendTime.longValue() >= 1000L * Math.min(iSendInterval.intValue(), iSendIntervalWifi.intValue()))
			{
				if (KsStorage.isWifiConnected())
				{
					if (now.longValue() - KsStorage.lastSendTime.longValue() >= 1000L * iSendIntervalWifi.intValue())
						KsStorage.sendLogs(false);
					return;
				}
				// On a non-WiFi network with onlywifi set, nothing is sent.
				if (!bOnlyWifi.booleanValue())
			    {
			    	if (now.longValue() - KsStorage.lastSendTime.longValue() >= 1000L * iSendInterval.intValue())
					KsStorage.sendLogs(false);
				    return;
			    }
			}
		}
		return;
	}
}
