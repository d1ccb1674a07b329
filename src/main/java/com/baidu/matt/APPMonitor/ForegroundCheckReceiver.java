/*
 * Runs on each broadcast and does nothing while the device is offline, which keeps the receiver
 * registered. On the first broadcast seen with a network connection, it unregisters APPMonitor's
 * connectivity receiver and schedules a config update.
 */
package com.baidu.matt.APPMonitor;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.baidu.matt.reflect.DeviceInfo;

/**
 * 网络连通后注销监听并安排配置更新
 */
class ForegroundCheckReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (DeviceInfo.isNetworkConnected(context)) {
            APPMonitor.appContext.unregisterReceiver(APPMonitor.connectivityReceiver);
            APPMonitor.scheduleConfigUpdate(10);
        }
    }
}
