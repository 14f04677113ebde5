/*
 * Pairs a back handler with a fixed priority and a mutable enabled flag. RequestQueue.infoFor
 * skips entries whose flag is false.
 */
package com.jp.adblock.obfuscated;

/** One back handler registered in a RequestQueue, at a priority, enabled or not. */
public final class RequestInfo {
    /** What a back handler does when the back request it got is finished. */
    public interface Handler {
        void handle();
    }

    public final Handler handler;
    public final int priority;
    public boolean enabled = true;

    public RequestInfo(Handler handler, int priority) {
        this.handler = handler;
        this.priority = priority;
    }
}
