// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads;

/**
 * One request for an ad.
 */
public final class AdRequest {
    /** The error code of a request that returned no ad. */
    public static final int ERROR_CODE_NO_FILL = 3;

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
