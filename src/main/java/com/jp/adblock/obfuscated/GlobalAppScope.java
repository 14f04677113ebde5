/*
 * A process-wide coroutine scope with an empty context and no parent job.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.CoroutineScope;

/**
 * A scope bound to no job, living as long as the process: coroutines started in it are never
 * cancelled by a screen closing. Without a dispatcher in the launch context they run on
 * Dispatchers.Default.
 */
public final class GlobalAppScope implements CoroutineScope {
    public static final GlobalAppScope INSTANCE = new GlobalAppScope();

    private GlobalAppScope() {
    }

    @Override
    public CoroutineContext getCoroutineContext() {
        // An empty context has no Job, so nothing above these coroutines can cancel them.
        return EmptyCoroutineContext.INSTANCE;
    }
}
