/*
 * Pairs a Handler slot, null until first use, with its lock.
 */
package com.jp.adblock.obfuscated;

import android.os.Handler;

/** A main-thread handler made on first use; lock guards its creation. */
public final class HandlerHolder {
    public final Object lock = new Object();
    /**
     * Volatile, so a Handler stored by one thread is visible to others that read it without taking
     * lock.
     */
    public volatile Handler handler;
}
