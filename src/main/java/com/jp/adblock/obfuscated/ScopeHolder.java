/*
 * Exposes one shared CoroutineScope whose context is built once when the class loads: the
 * dispatcher from Coroutines.create combined with CoroutineDispatcher.DEFAULT, plus a
 * ScopeFactoryImpl element. getCoroutineContext and getScope both return that same object.
 */
package com.jp.adblock.obfuscated;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;

public final class ScopeHolder implements CoroutineScope {

    public static final ScopeHolder instance;
    public static final CoroutineContext scope;

    static {
        instance = new ScopeHolder();
        Dispatchers dispatcher = Coroutines.create();
        kotlinx.coroutines.CoroutineDispatcher contextHolder = DefaultDispatchers.DEFAULT;
        CoroutineContext baseScope = GlideAppModule.combine(dispatcher, CoroutineDispatcher.DEFAULT);
        DefaultSupplierFactory factory = DefaultSupplierFactory.INSTANCE;
        // plus replaces any element of the base context that has the same key.
        scope = baseScope.plus(new ScopeFactoryImpl(factory, (byte) 0));
    }

    @Override
    public final CoroutineContext getCoroutineContext() {
        return scope;
    }

    public final CoroutineContext getScope() {
        return scope;
    }
}
