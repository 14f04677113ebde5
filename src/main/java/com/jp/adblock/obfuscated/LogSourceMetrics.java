package com.jp.adblock.obfuscated;

import java.util.List;

/**
 * The dropped-event counts (Sequence2 entries) of one log source.
 */
public final class LogSourceMetrics {
    public final String logSource;
    public final List logEventDropped;

    public LogSourceMetrics(String logSource, List logEventDropped) {
        this.logSource = logSource;
        this.logEventDropped = logEventDropped;
    }
}
