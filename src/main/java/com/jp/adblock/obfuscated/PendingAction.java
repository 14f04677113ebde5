/*
 * A one-method callback that runs held-back work when its owner is ready.
 */
package com.jp.adblock.obfuscated;

/**
 * Work that was held back and is now to be done, such as queued changes written out.
 */
public interface PendingAction {
    void flushQueue();
}
