/*
 * Bridges an ObjectBox query observer to a Kotlin function.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.reactive.DataObserver;
import kotlin.jvm.functions.Function1;

/**
 * Receives each new result of one of the main activity's store queries (kind 0 bookmarks, 3 feeds,
 * 4 speed dials) and hands it to that query's handler, a Function1 taking the result list.
 */
public final class QueryResultObserver implements DataObserver<Object> {
    public final Object handler;
    public final byte kind;

    public QueryResultObserver(Object handler, byte kind) {
        this.handler = handler;
        this.kind = kind;
    }

    /**
     * Every kind is delivered the same way: the query's result goes unchanged to handler, which
     * must be a Function1 or the cast fails.
     */
    @Override
    public void onData(Object data) {
        ((Function1) handler).invoke(data);
    }
}
