package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Passes requests straight to the wrapped Database and exposes its statement parser as the
 * context. It keeps no state of its own.
 */
public final class ForwardingRequestHandler implements RequestHandler, ContextSource {
    public final Database delegate;

    public ForwardingRequestHandler(Database delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object request(String str, Function1 transform,
                                kotlin.coroutines.Continuation continuationBase) {
        return this.delegate.request(str, transform, continuationBase);
    }

    @Override
    public final SqlStatementParser getContext() {
        return this.delegate.statementParser;
    }
}
