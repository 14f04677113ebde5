/*
 * Non-final base for binder proxies that holds a remote IBinder and its interface descriptor.
 * asBinder returns the stored remote binder unchanged, as IInterface requires.
 */
package com.jp.adblock.obfuscated;

import android.os.IBinder;
import android.os.IInterface;

/**
 * The client side of a remote service interface: the binder calls go to and the interface
 * descriptor each call's parcel starts with.
 */
public class ServiceStub implements IInterface {
    public final IBinder remote;
    public final String descriptor;

    public ServiceStub(IBinder remote, String descriptor) {
        this.remote = remote;
        this.descriptor = descriptor;
    }

    @Override
    public IBinder asBinder() {
        return remote;
    }
}
