/*
 * The order of use is: bind the arguments, call step in a loop while reading each row's columns,
 * then close. As an AutoCloseable it fits try-with-resources.
 */
package com.jp.adblock.obfuscated;

/**
 * A prepared SQL statement of the downloads database (SqlStatementParser.prepare): arguments are
 * bound by 1-based index, step moves to the next result row, and the getters read the current
 * row's columns by 0-based index. Closing it releases the statement.
 */
public interface Resource extends AutoCloseable {
    void bindLong(int index, long value);

    /** Moves to the next row, or runs the statement; false when there is no further row. */
    boolean step();

    long getLong(int column);

    String getText(int column);

    boolean isNull(int column);

    int getColumnCount();

    String getColumnName(int column);

    /**
     * close is redeclared without a checked exception, so callers need not catch one.
     */
    @Override
    void close();
}
