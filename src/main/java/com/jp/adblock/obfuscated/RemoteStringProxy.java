/*
 * Client side of a Binder callback that sends a string array to the object held in remote. The
 * field must be set before sendStringArray, which writes the interface token and the array,
 * transacts with code 1, and recycles the parcel in finally even if transact throws.
 */
package com.jp.adblock.obfuscated;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteStringProxy implements RemoteStringCallback {
    public IBinder remote;

    @Override
    public final IBinder asBinder() {
        return this.remote;
    }

    @Override
    public final void sendStringArray(String[] stringArr) throws RemoteException {
        Parcel obtain = Parcel.obtain();
        try {
            obtain.writeInterfaceToken(RemoteStringCallback.DESCRIPTOR);
            obtain.writeStringArray(stringArr);
            // one-way transaction, no reply parcel
            this.remote.transact(1, obtain, null, 1);
        } finally {
            obtain.recycle();
        }
    }
}
