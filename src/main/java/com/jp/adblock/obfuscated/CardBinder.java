/*
 * All fields are final and filled by the constructor, which keeps the executor and diff callback,
 * ignores its boolean, and gives each instance its own lock and empty map. Callers then read the
 * fields directly. The map is a LinkedHashMap, so it iterates downloads in the order they were
 * put.
 */
package com.jp.adblock.obfuscated;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executor;

/**
 * Two small holders, by kind. Kind 7 is a list's diff configuration: the executor that works out
 * the changes between two lists off the main thread, and the item callback that compares them.
 * The downloads' coordinator keeps, under lock, the ids of the running downloads mapped to their
 * downloaders.
 */
public final class CardBinder {
    public final byte kind;
    public final Object lock = new Object();
    /** Download id to its running downloader (null until it is made); guarded by lock. */
    public final Map map = new LinkedHashMap();
    public final Executor executor;
    public final Object diffCallback;

    public CardBinder(byte kind, Executor executor, Object diffCallback, boolean unused) {
        this.kind = kind;
        this.executor = executor;
        this.diffCallback = diffCallback;
    }
}
