/*
 * Wraps a CancellationException in cause, and keeps two shared static holders whose cause is null.
 */
package com.jp.adblock.obfuscated;

import java.util.concurrent.CancellationException;

public final class CancellationHolder {
    public final CancellationException cause;
    public static CancellationHolder cancelledInstance;
    public static CancellationHolder cancelledInstanceAlt;

    public CancellationHolder(CancellationException cancellationException) {
        this.cause = cancellationException;
    }

    static {
        // The shared holders are built only when DebugFlags.enabled is false; otherwise both stay
        // null, so readers must handle null.
        if (DebugFlags.enabled) {
            cancelledInstance = null;
            cancelledInstanceAlt = null;
        } else {
            cancelledInstance = new CancellationHolder(null);
            cancelledInstanceAlt = new CancellationHolder(null);
        }
    }
}
