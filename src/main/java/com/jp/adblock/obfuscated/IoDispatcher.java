/*
 * Holds kotlinx's IO dispatcher under two names; INSTANCE and shared are the same object, read
 * once when the class loads.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The shared dispatcher for blocking file and network work: kotlinx Dispatchers.IO. */
public final class IoDispatcher {
    public static final CoroutineDispatcher INSTANCE = Dispatchers.getIO();
    public static final CoroutineDispatcher shared = INSTANCE;

    private IoDispatcher() {
    }
}
