/*
 * Coroutine body acting on a PageMediaApi, with three variants chosen by the variant byte.
 * Variants 0 and 1 close the owner unless it is already stopped. Variant 2 tears the owner down:
 * it removes its lifecycle observer, cancels its scope and closes its cache once. The cache's
 * pending items then go to SuspendTaskLambda on the IO dispatcher in TabServices.scope.
 */
package com.jp.adblock.obfuscated;

import kotlinx.coroutines.CoroutineScope;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineDispatcher;

public final class SaveCoroutine extends SuspendLambda implements Function2 {
    public final byte variant;
    public final PageMediaApi owner;

    /**
     * Arity 2 matches Function2's call with a scope and a continuation.
     */
    public SaveCoroutine(PageMediaApi archiveSaver, Continuation continuation, byte variant) {
        super(2, continuation);
        this.variant = variant;
        this.owner = archiveSaver;
    }

    @Override
    public final Continuation create(Continuation continuation, Object value) {
        // Each copy keeps the same owner and variant; every value other than 0 and 1 maps to 2.
        switch (this.variant) {
            case 0:
                return new SaveCoroutine(this.owner, continuation, (byte) 0);
            case 1:
                return new SaveCoroutine(this.owner, continuation, (byte) 1);
            default:
                return new SaveCoroutine(this.owner, continuation, (byte) 2);
        }
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        Unit unit = Unit.INSTANCE;
        // Each call builds a fresh instance and runs its body at once, returning Unit without
        // suspending.
        switch (this.variant) {
            case 0:
                ((SaveCoroutine) this.create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            case 1:
                ((SaveCoroutine) this.create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
            default:
                ((SaveCoroutine) this.create((Continuation) continuation, scope)).invokeSuspend(unit);
                return unit;
        }
    }

    @Override
    public final Object invokeSuspend(Object result) {
        PageMediaApi saver;
        switch (this.variant) {
            case 0:
                BrowserUtils2.throwOnFailure(result);
                saver = this.owner;
                if (!saver.stopped) {
                    saver.close();
                }

                return Unit.INSTANCE;
            case 1:
                BrowserUtils2.throwOnFailure(result);
                saver = this.owner;
                if (!saver.stopped) {
                    saver.close();
                }

                return Unit.INSTANCE;
            default:
                BrowserUtils2.throwOnFailure(result);
                this.owner.activity.getLifecycle().removeObserver(this.owner.lifecycleObserver);
                FileIntents.cancelScope(this.owner.scope);
                saver = this.owner;
                PageMediaCache cache = saver.cache;
                // The pending list is taken here, before the cache's closed flag is set.
                List pending = CollectionUtils.copyOf(saver.pending);
                cache.getClass();

                // The closed flag makes the cache cleanup start only once, even if variant 2 runs
                // again.
                if (!cache.getClosed()) {
                    cache.setClosed(true);
                    CoroutineScope scope = TabServices.scope;
                    CoroutineDispatcher defaultDispatcher = DefaultDispatchers.defaultDispatcher;
                    AnalyticsLogger.launch(scope, IoDispatcher.INSTANCE, new SuspendTaskLambda(pending, cache, null, (byte) 11), 2);
                }

                return Unit.INSTANCE;
        }
    }
}
