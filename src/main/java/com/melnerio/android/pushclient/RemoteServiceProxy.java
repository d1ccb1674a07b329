/*
 * Client-side Binder proxy for IRemoteService. Each call writes the interface token, sends a fixed
 * transaction code and reads the reply. Codes 1 start, 2 isConnected and 3 setEnabled must match
 * the switch in RemoteServiceStub.onTransact.
 */
package com.melnerio.android.pushclient;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

class RemoteServiceProxy implements IRemoteService {
    private IBinder remote;

    RemoteServiceProxy(IBinder iBinder) {
        this.remote = iBinder;
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public void start() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            // The token written here is what enforceInterface on the receiving side checks.
            obtain.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
            this.remote.transact(1, obtain, obtain2, 0);
            // readException rethrows on this side any exception reported in the reply.
            obtain2.readException();
        } finally {
            // Both parcels go back to the pool in finally, even when transact or readException
            // throws.
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public void setEnabled(boolean z) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
            // The boolean goes across as an int, 1 or 0, and the stub reads any non-zero value as
            // true.
            obtain.writeInt(z ? 1 : 0);
            this.remote.transact(3, obtain, obtain2, 0);
            obtain2.readException();
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this.remote;
    }

    @Override // com.melnerio.android.pushclient.IRemoteService
    public boolean isConnected() throws RemoteException {
        Parcel obtain = Parcel.obtain();
        Parcel obtain2 = Parcel.obtain();
        try {
            obtain.writeInterfaceToken("com.melnerio.android.pushclient.IRemoteService");
            this.remote.transact(2, obtain, obtain2, 0);
            obtain2.readException();
            // The reply is read in the same order the stub writes it: first the exception header,
            // then the int.
            return obtain2.readInt() != 0;
        } finally {
            obtain2.recycle();
            obtain.recycle();
        }
    }
}
