/*
 * Holds the two int view tag keys used when stamping a batch of views, with -1 marking a key as
 * unset.
 */
package com.jp.adblock.obfuscated;

/**
 * The view tag keys that PendingTask kind 26 stamps on a batch of views: timeTagKey gets the
 * current System.nanoTime() and clearTagKey is cleared. -1 marks a key as unset.
 */
public final class ViewTagStamper {
    public final int timeTagKey;
    public final int clearTagKey;

    public ViewTagStamper(int timeTagKey, int clearTagKey) {
        this.timeTagKey = timeTagKey;
        this.clearTagKey = clearTagKey;
    }
}
