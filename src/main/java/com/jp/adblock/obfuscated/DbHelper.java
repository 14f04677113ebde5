/*
 * Hands a block the readable or writable SQLite database of a DownloadDatabase and returns what
 * the block returns, wrapping the call in a transaction only when asked.
 */
package com.jp.adblock.obfuscated;

import android.database.sqlite.SQLiteDatabase;

import kotlin.jvm.functions.Function1;

/** Runs a block of database work on the downloads database, in a transaction when asked. */
public final class DbHelper {
    private DbHelper() {
    }

    /** Gives the block the readable or writable database and returns what the block returns. */
    public static Object perform(DownloadDatabase db, boolean readOnly, boolean inTransaction, Function1 block) {
        SQLiteDatabase database = readOnly ? db.getReadableDatabase() : db.getWritableDatabase();
        // Without a transaction, each statement the block runs commits on its own.
        if (!inTransaction) {
            return block.invoke(database);
        }
        database.beginTransaction();
        try {
            Object result = block.invoke(database);
            // Marked successful only after the block returned; if the block throws, endTransaction
            // in finally rolls back all its writes and the exception propagates.
            database.setTransactionSuccessful();
            return result;
        } finally {
            database.endTransaction();
        }
    }
}
