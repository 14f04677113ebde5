/*
 * Runs a query over a whole ObjectBox box inside one read transaction, so every row is read from
 * the same snapshot of the store, and hands each mapped row to the caller's action.
 */
package com.jp.adblock.obfuscated;

import io.objectbox.Box;
import io.objectbox.BoxStore;
import io.objectbox.query.Query;

import kotlin.jvm.functions.Function1;

/** Helpers over the app's ObjectBox store. */
public final class ObjectBoxUtils {
    private ObjectBoxUtils() {
    }

    /**
     * Walks every row of box inside one read transaction of store, rows loaded one at a time so a
     * large table is never held in memory whole. Each row goes through mapper, and the mapped object
     * is handed to action. An exception from either ends the walk and reaches the caller.
     */
    @SuppressWarnings({"rawtypes", "unchecked"})
    public static <T> void forEachInQuery(BoxStore store, Box<T> box, Function1 mapper, Function1 action) {
        store.runInReadTx(() -> {
            // The query is built inside the transaction so that it reads that transaction's
            // snapshot.
            Query<T> query = box.query().build();
            try {
                query.forEach(row -> action.invoke(mapper.invoke(row)));
            } finally {
                // Closing in finally frees the query even when mapper or action throws.
                query.close();
            }
        });
    }
}
