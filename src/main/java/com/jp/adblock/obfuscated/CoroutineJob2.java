package com.jp.adblock.obfuscated;

/**
 * Coroutine job that passes each uncaught exception, together with its context, to the shared
 * coroutine exception handler and reports it as handled.
 */
public final class CoroutineJob2 extends BaseCoroutine {
    public CoroutineJob2(CoroutineCtx parentContext, boolean active) {
        super(parentContext, active);
    }

    @Override
    public final boolean handleException(Throwable th) {
        AppLockDownloadUtilsKt.handleCoroutineException(context, th);
        return true;
    }
}
