/*
 * Base Binder for the push service interface: it makes the service reachable both in-process and
 * from other processes. asInterface hands out either the local object or a RemoteServiceProxy, and
 * onTransact unpacks incoming calls by code and dispatches them to the abstract methods.
 */
package com.melnerio.android.pushclient;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class RemoteServiceStub extends Binder implements IRemoteService {
    public RemoteServiceStub() {
        // Registering the descriptor lets queryLocalInterface return this object directly to
        // callers in the same process.
        attachInterface(this, "com.melnerio.android.pushclient.IRemoteService");
    }

    public static IRemoteService asInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("com.melnerio.android.pushclient.IRemoteService");
        // The instanceof check guards the cast; any binder that is not local to this process gets
        // wrapped in a proxy.
        return (queryLocalInterface == null || !(queryLocalInterface instanceof IRemoteService)) ? new RemoteServiceProxy(iBinder) : (IRemoteService) queryLocalInterface;
    }

    @Override // android.os.IInterface
    public IBinder asBinder() {
        return this;
    }

    @Override // android.os.Binder
    public boolean onTransact(int i, Parcel parcel, Parcel parcel2, int i2) throws RemoteException {
        switch (i) {
            case 1:
                // enforceInterface throws a SecurityException when the caller's token does not
                // match this descriptor.
                parcel.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
                start();
                parcel2.writeNoException();
                return true;
            case 2:
                parcel.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
                boolean isConnected = isConnected();
                parcel2.writeNoException();
                // Written after writeNoException, the order the proxy expects when it reads the
                // reply.
                parcel2.writeInt(isConnected ? 1 : 0);
                return true;
            case 3:
                parcel.enforceInterface("com.melnerio.android.pushclient.IRemoteService");
                setEnabled(parcel.readInt() != 0);
                parcel2.writeNoException();
                return true;
            // This is IBinder.INTERFACE_TRANSACTION, the standard query for the descriptor, and it
            // is answered without checking any token.
            case 1598968902:
                parcel2.writeString("com.melnerio.android.pushclient.IRemoteService");
                return true;
            default:
                // Any other code goes to Binder's default handling, so unknown codes are not
                // treated as success here.
                return super.onTransact(i, parcel, parcel2, i2);
        }
    }
}
