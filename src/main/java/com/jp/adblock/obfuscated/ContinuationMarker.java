/*
 * Declares the two halves of a save-and-restore pair for per-thread coroutine state.
 */
package com.jp.adblock.obfuscated;

/**
 * A coroutine context element that sets up per-thread state while its coroutine runs on a
 * thread: captureState installs the element's state and returns what was there before, and
 * restore puts that earlier state back when the coroutine leaves the thread.
 */
public interface ContinuationMarker extends Keyed {
    Object captureState();

    /**
     * Takes the value that the matching captureState returned, so calls must pair up in that
     * order.
     */
    void restore(Object oldState);
}
