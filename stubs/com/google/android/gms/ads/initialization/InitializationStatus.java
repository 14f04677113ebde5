// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads.initialization;

import java.util.Map;

/**
 * The start-up state of each mediation adapter, by adapter class name.
 */
public interface InitializationStatus {
    Map<String, AdapterStatus> getAdapterStatusMap();
}
