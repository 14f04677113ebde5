// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads;

/**
 * The size of a banner. This stand-in lays out no ad, so a size names no dimensions.
 */
public final class AdSize {
    /**
     * The SDK's BANNER is 320x50 dp.
     */
    public static final AdSize BANNER = new AdSize();

    private AdSize() {
    }
}
