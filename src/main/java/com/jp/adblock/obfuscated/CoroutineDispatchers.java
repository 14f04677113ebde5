/*
 * Exposes one dispatcher under three names.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The dispatcher for blocking background work (files, network): kotlinx Dispatchers.IO. */
public final class CoroutineDispatchers {
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    /**
     * io and background are the same object as IO, so they can be used interchangeably and compare
     * equal by identity.
     */
    public static final CoroutineDispatcher io = IO;
    public static final CoroutineDispatcher background = IO;

    private CoroutineDispatchers() {
    }
}
