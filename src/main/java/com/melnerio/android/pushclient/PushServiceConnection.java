/*
 * Tracks the binding to the push service for PushAndroidClient. When the connection is made it
 * stores an IRemoteService built from the binder and sets serviceBound, and it clears both when
 * the service drops.
 */
package com.melnerio.android.pushclient;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PushServiceConnection implements ServiceConnection {
    final PushAndroidClient client;

    PushServiceConnection(PushAndroidClient pushAndroidClient) {
        this.client = pushAndroidClient;
    }

    @Override // android.content.ServiceConnection
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // asInterface returns the local object when the service runs in the same process and a
        // Binder proxy otherwise.
        this.client.remoteService = RemoteServiceStub.asInterface(iBinder);
        this.client.serviceBound = true;
    }

    @Override // android.content.ServiceConnection
    public void onServiceDisconnected(ComponentName componentName) {
        // Clearing the reference means client code must check for null, or test serviceBound,
        // before calling the service.
        this.client.remoteService = null;
        this.client.serviceBound = false;
    }
}
