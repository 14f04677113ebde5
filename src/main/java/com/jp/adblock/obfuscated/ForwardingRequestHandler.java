package com.jp.adblock.obfuscated;

import kotlin.jvm.functions.Function1;

/**
 * Passes requests straight to the wrapped connection, closing each prepared statement after the
 * transform, and exposes the connection as the context. It keeps no state of its own.
 */
public final class ForwardingRequestHandler implements RequestHandler, ContextSource {
    public final SqlStatementParser delegate;

    public ForwardingRequestHandler(SqlStatementParser delegate) {
        this.delegate = delegate;
    }

    @Override
    public final Object request(String str, Function1 transform,
                                kotlin.coroutines.Continuation continuationBase) {
        try (Resource statement = this.delegate.prepare(str)) {
            return transform.invoke(statement);
        } catch (RuntimeException e) {
            throw e;
        } catch (Exception e) {
            // Only close() can throw a checked exception here.
            throw new RuntimeException(e);
        }
    }

    @Override
    public final SqlStatementParser getContext() {
        return this.delegate;
    }
}
