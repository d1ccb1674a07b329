/*
 * Binder interface of the push service with three calls, each of which may fail with
 * RemoteException.
 */
package com.melnerio.android.pushclient;

import android.os.IInterface;
import android.os.RemoteException;

public interface IRemoteService extends IInterface {
    boolean isConnected() throws RemoteException;

    void setEnabled(boolean z) throws RemoteException;

    void start() throws RemoteException;
}
