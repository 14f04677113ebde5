/*
 * Callers step it and read its columns the same way as any Resource. step always returns false,
 * meaning no row, except when it forwards to a wrapped query. Arguments bound before a step are
 * kept in bindArgs and applied to a freshly compiled statement on every step, and that statement
 * is closed right after. Column reads work only with a wrapped query; otherwise they fail with a
 * no-row SQL error.
 */
package com.jp.adblock.obfuscated;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;
import java.util.Arrays;

/**
 * A statement that returns no rows. A transaction statement runs through the database's own
 * transaction calls; a journal_mode pragma, which does return a row, runs through the query it
 * wraps; anything else is compiled and executed with its bound arguments.
 */
public final class ExecStatement implements Resource {
    public final SQLiteDatabase db;
    public final String sql;
    public final TransactionMode transactionMode;
    /**
     * When set, binding, stepping, column reads and close all go to it, and transactionMode and
     * bindArgs are never used.
     */
    public final QueryStatement query;
    /**
     * One slot per 1-based parameter index, grown on demand; a slot never bound stays null and is
     * bound as SQL NULL.
     */
    public Long[] bindArgs = new Long[0];

    public ExecStatement(SQLiteDatabase db, String sql) {
        this(db, sql, null, null);
    }

    public ExecStatement(SQLiteDatabase db, String sql, TransactionMode transactionMode) {
        this(db, sql, transactionMode, null);
    }

    public ExecStatement(SQLiteDatabase db, String sql, QueryStatement query) {
        this(db, sql, null, query);
    }

    private ExecStatement(SQLiteDatabase db, String sql, TransactionMode transactionMode, QueryStatement query) {
        this.db = db;
        this.sql = sql;
        this.transactionMode = transactionMode;
        this.query = query;
    }

    @Override
    public final void bindLong(int index, long value) {
        if (query != null) {
            query.bindLong(index, value);
            return;
        }
        if (index > bindArgs.length) {
            // Grows to exactly index slots: binding index 3 first gives three slots, with slots 1
            // and 2 left null.
            bindArgs = Arrays.copyOf(bindArgs, index);
        }
        // Indexes are 1-based as in SQLite, hence the shift by one.
        bindArgs[index - 1] = value;
    }

    @Override
    public final boolean step() {
        if (query != null) {
            return query.step();
        }
        if (transactionMode != null) {
            // Runs the Android transaction call that matches the mode, so on this path the SQL
            // text is never compiled.
            switch (transactionMode) {
                case BEGIN_EXCLUSIVE:
                    db.beginTransaction();
                    break;
                case BEGIN_IMMEDIATE:
                case BEGIN_DEFERRED:
                    // Immediate and deferred both start a non-exclusive transaction, so the two
                    // are not told apart here.
                    db.beginTransactionNonExclusive();
                    break;
                case END:
                    // Marking success before ending makes endTransaction commit.
                    db.setTransactionSuccessful();
                    db.endTransaction();
                    break;
                default:
                    // Ending without marking success rolls the transaction back.
                    db.endTransaction();
                    break;
            }
            return false;
        }
        // Compiled anew on each step; bound values stay in bindArgs, so stepping again reruns the
        // statement with the same arguments.
        SQLiteStatement statement = db.compileStatement(sql);
        try {
            for (int i = 0; i < bindArgs.length; i++) {
                if (bindArgs[i] == null) {
                    statement.bindNull(i + 1);
                } else {
                    statement.bindLong(i + 1, bindArgs[i]);
                }
            }
            statement.execute();
        } finally {
            // Closed even when execute throws, so no compiled statement is left open.
            statement.close();
        }
        return false;
    }

    public final QueryStatement rows() {
        if (query == null) {
            // A column read without a wrapped query has no row to read, so this throws instead of
            // returning.
            CommonUtils.throwSqlError(21, "no row");
        }
        return query;
    }

    @Override
    public final long getLong(int column) {
        return rows().getLong(column);
    }

    @Override
    public final String getText(int column) {
        return rows().getText(column);
    }

    @Override
    public final boolean isNull(int column) {
        return rows().isNull(column);
    }

    @Override
    public final int getColumnCount() {
        // Gives zero columns when there is no wrapped query, without throwing, unlike the other
        // column reads.
        return query != null ? query.getColumnCount() : 0;
    }

    @Override
    public final String getColumnName(int column) {
        return rows().getColumnName(column);
    }

    @Override
    public final void close() {
        // Nothing else to release: the compiled statement is already closed inside step.
        if (query != null) {
            query.close();
        }
    }
}
