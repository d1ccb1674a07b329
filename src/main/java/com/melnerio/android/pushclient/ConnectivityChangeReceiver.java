/*
 * Follows connectivity broadcasts for the push service. Each broadcast is logged, then the
 * background-data setting is checked: the connection stops while it is off and starts again once
 * it is back on. The service's backgroundDataEnabled flag records the last state seen.
 */
package com.melnerio.android.pushclient;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

class ConnectivityChangeReceiver extends BroadcastReceiver {
    final HcePushService service;

    ConnectivityChangeReceiver(HcePushService hcePushService) {
        this.service = hcePushService;
    }

    @Override // android.content.BroadcastReceiver
    public void onReceive(Context context, Intent intent) {
        // "connectivity" is the standard Context name for the ConnectivityManager service.
        ConnectivityManager connectivityManager = (ConnectivityManager) this.service.getSystemService("connectivity");
        this.service.log("HcePushService", "Reconnect since BroadcastReceiver.");
        if (!connectivityManager.getBackgroundDataSetting()) {
            this.service.backgroundDataEnabled = false;
            this.service.stopConnection();
        } else if (!this.service.backgroundDataEnabled) {
            this.service.backgroundDataEnabled = true;
            this.service.startConnection();
        }
    }
}
