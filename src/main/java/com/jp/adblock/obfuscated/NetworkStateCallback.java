/*
 * A network callback that acts only while it is the instance stored in
 * NetworkStateTracker.networkCallback; any other instance ignores events. It shares
 * lastChangeTime, the lazily created Handler and retryRunnable with NetworkStateTracker. When
 * capabilities change, it records when a network with internet was first seen. It then releases
 * detached tabs once the network is validated, or schedules the retry. On loss, it resets the time
 * and cancels the retry.
 */
package com.jp.adblock.obfuscated;

import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.os.Handler;
import android.os.SystemClock;

/** Tracks the current network and schedules the retry task until the network is validated. */
public final class NetworkStateCallback extends ConnectivityManager.NetworkCallback {
    @Override
    public final void onCapabilitiesChanged(Network network, NetworkCapabilities capabilities) {
        network.getClass();
        capabilities.getClass();
        if (NetworkStateTracker.networkCallback != this) {
            return;
        }
        if (!capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)) {
            // A network without the internet capability is handled exactly like a lost one.
            onLost(network);
            return;
        }
        // A value of 0 means no start time yet. Later changes keep the first time, so the 5 s
        // window is not restarted.
        if (NetworkStateTracker.lastChangeTime == 0L) {
            NetworkStateTracker.lastChangeTime = SystemClock.elapsedRealtime();
        }
        kotlin.Lazy handler = NetworkStateTracker.handler;
        Runnable retryRunnable = NetworkStateTracker.retryRunnable;
        ((Handler) handler.getValue()).removeCallbacks(retryRunnable);
        // A validated network skips the retry entirely. Otherwise, if the network was first seen
        // at 10 000 ms and it is now 12 000 ms, the retry waits 3 000 ms. At 16 000 ms the delay
        // would be -1 000 and is clamped to 0.
        if (capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)) {
            NetworkStateTracker.releaseDetachedTabs();
            return;
        }
        // Run the retry task 5 s after the network was first seen, or at once if that time has passed.
        long delay = NetworkStateTracker.lastChangeTime + 5000L - SystemClock.elapsedRealtime();
        ((Handler) handler.getValue()).postDelayed(retryRunnable, delay >= 0L ? delay : 0L);
    }

    @Override
    public final void onLost(Network network) {
        network.getClass();
        if (NetworkStateTracker.networkCallback != this) {
            return;
        }
        // Clearing the time makes the next network start a fresh 5 s window.
        NetworkStateTracker.lastChangeTime = 0L;
        ((Handler) NetworkStateTracker.handler.getValue()).removeCallbacks(NetworkStateTracker.retryRunnable);
    }
}
