// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.AdapterStatus;
import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

import java.util.Collections;

/**
 * Starts the ads SDK.
 */
public final class MobileAds {
    private MobileAds() {
    }

    /** Reports completion on the main thread; this stand-in has no mediation adapters. */
    public static void initialize(Context context, OnInitializationCompleteListener listener) {
        InitializationStatus status = () -> Collections.<String, AdapterStatus>emptyMap();
        new Handler(Looper.getMainLooper()).post(() -> listener.onInitializationComplete(status));
    }

    /** This stand-in makes no ad requests, so nothing carries the configuration. */
    public static void setRequestConfiguration(RequestConfiguration configuration) {
    }
}
