package com.jp.adblock.obfuscated;

import android.os.IBinder;

public final class BinderDeathHandler implements IBinder.DeathRecipient {
    public final SavableStorageProvider provider;

    public BinderDeathHandler(SavableStorageProvider provider) {
        this.provider = provider;
    }

    @Override
    public final void binderDied() {
        CoroutineScope2 coroutineScope2 = AppDispatchers.scope;
        CoroutineContextHolder coroutineContextHolder = DefaultDispatchers.DEFAULT;
        AnalyticsLogger.launch(coroutineScope2, IoDispatcher.INSTANCE, new SaveCoroutine(this.provider, null, (byte) 1), 2);
    }
}
