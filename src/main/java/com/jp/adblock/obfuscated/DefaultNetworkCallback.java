/*
 * A ConnectivityManager callback whose behaviour is fixed by kind at construction, with owner cast
 * to the type that kind expects. Available and lost both go through changed. Kind 0 notifies the
 * ComponentHolder there and also on every capability change. Kind 1 posts to the main looper,
 * stores the new connected flag in the Exchange's canceled field and calls the Exchange's call
 * function only when the flag flipped.
 */
package com.jp.adblock.obfuscated;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.Looper;

import kotlin.jvm.functions.Function1;

/**
 * A network callback, picked by kind. Kind 0 tells a ComponentHolder's listeners about every
 * change of an available network. Kind 1 keeps a connectivity monitor's connected flag (the
 * Exchange's canceled field) and, on the main thread, tells its listener (the Exchange's call)
 * each time the flag changes.
 */
public final class DefaultNetworkCallback extends ConnectivityManager.NetworkCallback {
    public final Object owner;
    public final byte kind;

    public DefaultNetworkCallback(Object owner, byte kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onAvailable(Network network) {
        changed(true);
    }

    @Override
    public void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        // Kind 1 ignores capability changes and reacts only to networks appearing or going away.
        if (kind == 0) {
            ((ComponentHolder) owner).notifyListeners();
        }
    }

    @Override
    public void onLost(Network network) {
        changed(false);
    }

    private void changed(boolean connected) {
        switch (kind) {
            case 0:
                ((ComponentHolder) owner).notifyListeners();
                break;
            default:
                // Connectivity callbacks arrive off the main thread; posting runs each read,
                // compare and write of canceled, and the listener call, on the main thread in the
                // order they were posted.
                new Handler(Looper.getMainLooper()).post(() -> {
                    Exchange monitor = (Exchange) owner;
                    boolean was = monitor.canceled;
                    monitor.canceled = connected;
                    // Repeated onAvailable calls, one per network, leave the flag true and do not
                    // call the listener again; available, available, lost gives exactly two calls,
                    // with true and then false.
                    if (was != connected) {
                        ((Function1) monitor.call).invoke(connected);
                    }
                });
                break;
        }
    }
}
