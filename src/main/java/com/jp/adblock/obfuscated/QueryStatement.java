/*
 * Runs a read query through SQLiteDatabase and walks its rows with a cursor. bindLong collects the
 * arguments, and a cursor factory binds them to the compiled query when the first step runs it.
 * The column readers then read the cursor's current row. close drops the cursor, so a later step
 * runs the query again.
 */
package com.jp.adblock.obfuscated;

import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;
import java.util.Arrays;

/**
 * A statement that returns rows (SELECT, WITH, PRAGMA). The query runs on the first step, with the
 * bound arguments, and each step then moves the cursor to the next row.
 */
public final class QueryStatement implements Resource {
    public final SQLiteDatabase db;
    public final String sql;
    public Long[] bindArgs = new Long[0];
    public Cursor cursor;

    public QueryStatement(SQLiteDatabase db, String sql) {
        this.db = db;
        this.sql = sql;
    }

    @Override
    public final void bindLong(int index, long value) {
        // Indexes start at 1 and the array grows to fit: bindLong(3, 7) on an empty array gives
        // [null, null, 7], so ?1 and ?2 are bound as NULL. Index 0 or less throws
        // ArrayIndexOutOfBoundsException.
        if (index > bindArgs.length) {
            bindArgs = Arrays.copyOf(bindArgs, index);
        }
        bindArgs[index - 1] = value;
    }

    @Override
    public final boolean step() {
        // Arguments bound after the query has run are not used, since the factory reads bindArgs
        // only while the cursor is made; the selection args passed are always empty.
        if (cursor == null) {
            // The factory binds the typed arguments to the compiled query before it runs.
            cursor = db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
                @Override
                public Cursor newCursor(SQLiteDatabase database, SQLiteCursorDriver driver, String editTable, SQLiteQuery query) {
                    for (int i = 0; i < bindArgs.length; i++) {
                        if (bindArgs[i] == null) {
                            query.bindNull(i + 1);
                        } else {
                            query.bindLong(i + 1, bindArgs[i]);
                        }
                    }
                    return new SQLiteCursor(driver, editTable, query);
                }
            }, sql, new String[0], null);
        }
        // Returns false once the rows run out, and on the first step when the query gives no rows.
        return cursor.moveToNext();
    }

    public final Cursor row() {
        if (cursor == null) {
            // Reading a column before the first step is an error.
            CommonUtils.throwSqlError(21, "no row");
        }
        return cursor;
    }

    @Override
    public final long getLong(int column) {
        return row().getLong(column);
    }

    @Override
    public final String getText(int column) {
        return row().getString(column);
    }

    @Override
    public final boolean isNull(int column) {
        return row().isNull(column);
    }

    @Override
    public final int getColumnCount() {
        // Before the first step the query has not run, so the column count is read from it now.
        if (cursor == null) {
            // step moves to the first row, so moving back to -1 keeps the next step from skipping
            // that row.
            step();
            cursor.moveToPosition(-1);
        }
        return cursor.getColumnCount();
    }

    @Override
    public final String getColumnName(int column) {
        // Makes sure the query has run before the name is read.
        getColumnCount();
        return cursor.getColumnName(column);
    }

    @Override
    public final void close() {
        if (cursor != null) {
            cursor.close();
            // Clearing the cursor lets a later step run the query again, and a second close does
            // nothing.
            cursor = null;
        }
    }
}
