/*
 * A one-shot network callback. The first onAvailable unregisters it and resets
 * MyApp.networkCallbackRegistered before notifying, so the flag is already false when the listener
 * runs.
 */
package com.jp.adblock.obfuscated;

import android.net.ConnectivityManager;
import android.net.Network;

import com.oh.bro.app.MyApp;

/**
 * Waits for a default network once: when one becomes available it unregisters itself, clears
 * the process-wide registration flag so a later wait can register again, and tells the listener.
 */
public final class ConnectivityCallback extends ConnectivityManager.NetworkCallback {
    public final ConnectivityManager manager;
    public final NetworkAvailableListener listener;

    public ConnectivityCallback(ConnectivityManager manager, NetworkAvailableListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAvailable(Network network) {
        // Unregistering a callback that is not registered throws IllegalArgumentException. It is
        // swallowed so that a repeated onAvailable still reaches the listener.
        try {
            manager.unregisterNetworkCallback(this);
        } catch (IllegalArgumentException e) {
            // Already unregistered by an earlier call.
        }
        MyApp.networkCallbackRegistered.set(false);
        if (listener != null) {
            listener.onNetworkAvailable();
        }
    }
}
