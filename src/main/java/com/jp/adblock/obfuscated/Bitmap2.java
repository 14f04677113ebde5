/*
 * Groups the parts of one metrics upload behind final fields. The constructor assigns each
 * argument as given, so the list is shared with the caller rather than copied, and nothing is
 * checked for null.
 */
package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * The client health metrics sent with an upload: the time window they cover, dropped-event
 * counts per log source, storage use and the app's package name.
 */
public final class Bitmap2 {
    public final TimeWindow window;
    public final List logSourceMetrics;
    public final Array2 globalMetrics;
    public final String appNamespace;

    public Bitmap2(TimeWindow window, List logSourceMetrics, Array2 globalMetrics, String appNamespace) {
        this.window = window;
        this.logSourceMetrics = logSourceMetrics;
        this.globalMetrics = globalMetrics;
        this.appNamespace = appNamespace;
    }
}
