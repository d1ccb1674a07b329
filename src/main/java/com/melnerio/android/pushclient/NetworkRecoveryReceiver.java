/*
 * Handles internal network-status broadcasts by refreshing the service's network state and
 * scheduling a reconnect whose delay depends on that state. A partial wake lock (flag 1) keeps the
 * CPU awake from the state update to the scheduling call.
 */
package com.melnerio.android.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;
import android.util.Log;

class NetworkRecoveryReceiver extends BroadcastReceiver {
    final HcePushService service;

    NetworkRecoveryReceiver(HcePushService hcePushService) {
        this.service = hcePushService;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        this.service.log("HcePushService", "Internal network status receive.");
        PowerManager.WakeLock newWakeLock = ((PowerManager) this.service.getSystemService("power")).newWakeLock(1, "MQTT");
        newWakeLock.acquire();
        Log.d("HcePushService", " Network recovery:" + this.service.isNetworkAvailable());
        // updateNetworkState must run first, because the delay below is chosen from the
        // networkState it sets.
        HcePushService.updateNetworkState(context);
        // reconnectDelay is a shared static: 10 when networkState is non-zero, 3600 when it is
        // zero, and scheduleReconnect then reads it.
        if (HcePushService.networkState != 0) {
            HcePushService.reconnectDelay = 10;
        } else {
            HcePushService.reconnectDelay = 3600;
        }
        this.service.scheduleReconnect();
        newWakeLock.release();
    }
}
