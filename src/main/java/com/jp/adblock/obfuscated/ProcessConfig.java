/*
 * Holds process-wide static state: a counter, an initialized flag, a shared lock object, a set
 * chosen by SDK level, and a last timestamp that starts at Long.MIN_VALUE, so any real timestamp
 * is greater than it.
 */
package com.jp.adblock.obfuscated;

import android.os.Build;

import java.util.Set;

public abstract class ProcessConfig {

    public static int counter;

    public static boolean initialized;

    public static long lastTimestamp = Long.MIN_VALUE;

    public static final RequestBuilder lock = new RequestBuilder((byte) 12);

    public static final Set supportedSdkVersions;

    static {
        // On API 30 and above the set holds 4, 5 and 6; below that it is empty.
        if (Build.VERSION.SDK_INT >= 30) {
            supportedSdkVersions = SetOps.setOfOrEmpty(new Integer[]{Integer.valueOf(4), Integer.valueOf(5), Integer.valueOf(6)});
        } else {
            supportedSdkVersions = kotlin.collections.SetsKt.emptySet();
        }
    }
}
