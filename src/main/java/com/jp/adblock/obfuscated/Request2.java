/*
 * Lifecycle contract for a request that can begin, pause and clear, and can be asked for its
 * state.
 */
package com.jp.adblock.obfuscated;

public interface Request2 {
    boolean isComplete();

    boolean isEquivalentTo(Request2 request);

    void clear();

    boolean isCancelled();

    void begin();

    void pause();

    boolean isRunning();

    boolean isResourceSet();
}
