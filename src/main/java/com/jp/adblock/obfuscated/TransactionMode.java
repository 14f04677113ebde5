/*
 * Lists the transaction statements a parsed SQL statement can be: three kinds of BEGIN, END or
 * COMMIT, and ROLLBACK.
 */
package com.jp.adblock.obfuscated;

/**
 * What a transaction statement does, as SqlStatementParser.prepare reads it from the SQL:
 * begin in one of SQLite's three modes, end (COMMIT or END) or roll back.
 */
public enum TransactionMode {
    BEGIN_DEFERRED,
    BEGIN_IMMEDIATE,
    BEGIN_EXCLUSIVE,
    END,
    ROLLBACK
}
