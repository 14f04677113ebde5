/*
 * Reacts to the death of a remote binder by launching a SaveCoroutine for the stored PageMediaApi
 * on the shared AppDispatchers scope with IoDispatcher, rather than running the save inline inside
 * binderDied.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import android.os.IBinder;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final PageMediaApi provider;

    public BinderDeathHandler(PageMediaApi provider) {
        this.provider = provider;
    }

    @Override
    public final void binderDied() {
        CoroutineScope coroutineScope2 = AppDispatchers.scope;
        kotlinx.coroutines.CoroutineDispatcher coroutineContextHolder = DefaultDispatchers.DEFAULT;
        AnalyticsLogger.launch(coroutineScope2, IoDispatcher.INSTANCE, new SaveCoroutine(this.provider, null, (byte) 1), 2);
    }
}
