// Stand-in for the Google Mobile Ads SDK (com.google.android.gms:play-services-ads), which no
// registry here serves: it lets the code run and serves no ads.
package com.google.android.gms.ads;

/**
 * Why an ad failed to load.
 */
public final class LoadAdError {
    private final int code;
    private final String message;

    public LoadAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The SDK's toString gives a JSON string instead.
     */
    @Override
    public String toString() {
        return "LoadAdError(" + code + ", " + message + ")";
    }
}
