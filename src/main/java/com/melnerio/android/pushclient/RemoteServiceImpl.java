/*
 * Server-side implementation of the push service's binder interface, forwarding each call to
 * HcePushService. start begins pushing, setEnabled moves the stored push state to "2" and
 * schedules a quick reconnect, and isConnected asks the current connection.
 */
package com.melnerio.android.pushclient;

import android.util.Log;

import java.io.IOException;

class RemoteServiceImpl extends RemoteServiceStub {
    final HcePushService service;

    RemoteServiceImpl(HcePushService hcePushService) {
        this.service = hcePushService;
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public void start() {
        this.service.startPush();
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public void setEnabled(boolean z) {
        // The flag is not used; switches the push state to "2" if it is not already.
        try {
            if (Integer.parseInt(HcePushService.getPushState(this.service.getApplicationContext())) != 2) {
                this.service.setPushState("2");
                // The shared delay is set before scheduleReconnect, which reads it, so the
                // reconnect follows after 10.
                HcePushService.reconnectDelay = 10;
                this.service.scheduleReconnect();
            }
        } catch (IOException e) {
            Log.e("HcePushService", Log.getStackTraceString(e));
        }
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public boolean isConnected() {
        // Reads the live state from the service's current connection object on each call.
        return this.service.getConnection().isConnected();
    }
}
