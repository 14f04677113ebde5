/*
 * Holds the kotlinx Default, IO and Main dispatchers in static fields that are read once when the
 * class loads; several fields are only other names for the Default one.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.MainCoroutineDispatcher;

/**
 * The kotlinx dispatchers under the names the app reads them by: Default for CPU work, IO for
 * blocking work and Main (Android's main thread) for the UI.
 */
public final class DefaultDispatchers {
    /**
     * defaultDispatcher, DEFAULT, context, instance and HOLDER all refer to the same object, so
     * work dispatched through any of them shares one pool.
     */
    public static final CoroutineDispatcher defaultDispatcher = Dispatchers.getDefault();
    public static final CoroutineDispatcher DEFAULT = defaultDispatcher;
    public static final CoroutineDispatcher context = defaultDispatcher;
    public static final CoroutineDispatcher instance = defaultDispatcher;
    public static final CoroutineDispatcher HOLDER = defaultDispatcher;
    public static final CoroutineDispatcher IO = Dispatchers.getIO();
    /**
     * Main runs work on Android's main thread, for anything that touches views.
     */
    public static final MainCoroutineDispatcher dispatcher = Dispatchers.getMain();

    private DefaultDispatchers() {
    }
}
