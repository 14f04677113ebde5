package com.jp.adblock.obfuscated;

/**
 * One shared coroutine scope for the whole process. Its context is built once at class load, and
 * every caller gets the same chain.
 */
public final class ScopeHolder implements CoroutineScope {

    public static final ScopeHolder instance;
    public static final ContextChain scope;

    static {
        instance = new ScopeHolder();
        Dispatchers dispatcher = Coroutines.create();
        CoroutineContextHolder contextHolder = DefaultDispatchers.HOLDER;
        ContextChain baseScope = GlideAppModule.combine(dispatcher, CoroutineDispatcher.DEFAULT);
        DefaultSupplierFactory factory = DefaultSupplierFactory.INSTANCE;
        scope = baseScope.plus(new ScopeFactoryImpl(factory, (byte) 0));
    }

    @Override
    public final ContextChain getScope() {
        return scope;
    }
}
