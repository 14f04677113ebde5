/*
 * Callable that runs the query's native find with a fixed offset and limit, so one page of results
 * can be fetched by an executor.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.query.Query;

import java.util.concurrent.Callable;

public final class QueryFindTask implements Callable {
    public final Query query;
    public final long offset;
    public final long limit;

    public QueryFindTask(Query query, long offset, long limit) {
        this.query = query;
        this.offset = offset;
        this.limit = limit;
    }

    @Override
    public final Object call() throws Exception {
        return query.nativeFind(query.h, query.d.c().e, offset, limit);
    }
}
