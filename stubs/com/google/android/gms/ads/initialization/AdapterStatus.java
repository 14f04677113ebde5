// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads.initialization;

/**
 * How one mediation adapter started.
 */
public interface AdapterStatus {
    /**
     * The SDK also declares getInitializationState().
     */
    String getDescription();

    int getLatency();
}
