/*
 * Binder client proxy that fetches an Account from a remote service. It sends transaction code 2
 * carrying only the interface token, rethrows any exception the service wrote into the reply, and
 * reads the Account from the reply as a typed parcelable.
 */
package com.jp.adblock.obfuscated;

import android.accounts.Account;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public final class AccountServiceProxy extends BaseInterfaceProxy implements AccountAccessor {
    public AccountServiceProxy(IBinder iBinder, String str, byte b) {
        super(iBinder, str, b);
    }

    public final Account getAccount() throws RemoteException {
        Parcel data = Parcel.obtain();
        data.writeInterfaceToken(descriptor);
        Parcel reply = Parcel.obtain();
        try {
            remote.transact(2, data, reply, 0);
            reply.readException();
        } catch (RuntimeException e) {
            // The reply is recycled here only on failure, because on success it is still needed
            // below to read the Account; the request parcel is recycled in every case by finally.
            reply.recycle();
            throw e;
        } finally {
            data.recycle();
        }
        Account account = (Account) ParcelReader.readTyped(reply, Account.CREATOR);
        reply.recycle();
        return account;
    }
}
