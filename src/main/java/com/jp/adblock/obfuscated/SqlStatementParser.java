package com.jp.adblock.obfuscated;

import android.database.sqlite.SQLiteDatabase;
import java.io.IOException;
import java.util.Locale;

public final class SqlStatementParser implements AutoCloseable {
    public final SQLiteDatabase connection;

    public SqlStatementParser(SQLiteDatabase connection) {
        connection.getClass();
        this.connection = connection;
    }

    public final Resource prepare(String str) {
        TransactionMode transactionMode = null;
        String substring;
        str.getClass();
        SQLiteDatabase db = this.connection;
        if (db.isOpen()) {
            // Uppercased with Locale.ROOT so keyword matching doesn't vary with the device locale.
            String upperCase = StringUtils.trim(str).toString().toUpperCase(Locale.ROOT);
            upperCase.getClass();
            boolean isJournalModePragma = false;
            // Skip leading whitespace and SQL comments to find where the first keyword starts.
            int last = upperCase.length() - 2;
            int indexOfNonWhitespace = -1;
            if (last >= 0) {
                int pos = 0;
                // The scan stops two characters short of the end so the lookahead at pos + 1 stays
                // in bounds. Trimmed text of two characters or fewer, such as "AB", gives last 0,
                // so the loop never runs and the result is a plain ExecStatement.
                scan: while (pos < last) {
                    char ch = upperCase.charAt(pos);
                    // Characters at or below a space (code 32) are whitespace or control
                    // characters and are skipped.
                    if (ObjectUtils.compare(ch, 32) > 0) {
                        if (ch != '-') {
                            if (ch == '/') {
                                int next = pos + 1;
                                // Block comment: jump from '*' to '*' until one is followed by
                                // '/'. An unclosed comment ends the scan with no keyword.
                                if (upperCase.charAt(next) == '*') {
                                    int after;
                                    do {
                                        next++;
                                        next = StringUtils.indexOf(upperCase, '*', next, 4);
                                        if (next < 0) {
                                            break scan;
                                        }
                                        after = next + 1;
                                    } while (after < last && upperCase.charAt(after) != '/');
                                    // Moves to the character after the closing '/'; continue skips
                                    // the pos++ at the bottom of the loop.
                                    pos = next + 2;
                                    continue;
                                }
                            }
                            indexOfNonWhitespace = pos;
                            break;
                        }
                        // A lone '-' starts the statement text; two dashes begin a line comment.
                        if (upperCase.charAt(pos + 1) != '-') {
                            indexOfNonWhitespace = pos;
                            break;
                        }
                        pos += 2;
                        // Jumps to the newline that ends the comment, and pos++ then steps past
                        // it. With no newline, the rest of the text is comment and no keyword is
                        // found.
                        pos = StringUtils.indexOf(upperCase, '\n', pos, 4);
                        if (pos < 0) {
                            break;
                        }
                    }
                    pos++;
                }
            }
            if (indexOfNonWhitespace >= 0 && indexOfNonWhitespace <= upperCase.length()) {
                // Keeps at most three letters, such as "SEL" for SELECT; a shorter remainder
                // yields fewer letters and falls to the default cases.
                substring = upperCase.substring(indexOfNonWhitespace, Math.min(indexOfNonWhitespace + 3, upperCase.length()));
                substring.getClass();
            } else {
                substring = null;
            }
            if (substring == null) {
                return new ExecStatement(db, str);
            }
            // Each hash code is followed by an equals check on one three-letter prefix, so a hash
            // collision can't pick the wrong branch.
            int hashCode = substring.hashCode();
            if (hashCode != 65636) {
                if (hashCode != 66913) {
                    if (hashCode != 68795) {
                        // ROLLBACK TO only returns to a savepoint and doesn't end the transaction,
                        // so it is left to the generic path below.
                        if (hashCode == 81327 && substring.equals("ROL") && !StringUtils.contains(upperCase, " TO ", false)) {
                            transactionMode = TransactionMode.ROLLBACK;
                        }
                    } else if (substring.equals("END")) {
                        transactionMode = TransactionMode.END;
                    }
                } else if (substring.equals("COM")) {
                    // COMMIT and END both map to TransactionMode.END.
                    transactionMode = TransactionMode.END;
                }
            } else if (substring.equals("BEG")) {
                // BEGIN is deferred unless EXCLUSIVE or IMMEDIATE appears anywhere in the text;
                // EXCLUSIVE is checked first.
                if (StringUtils.contains(upperCase, "EXCLUSIVE", false)) {
                    transactionMode = TransactionMode.BEGIN_EXCLUSIVE;
                } else if (StringUtils.contains(upperCase, "IMMEDIATE", false)) {
                    transactionMode = TransactionMode.BEGIN_IMMEDIATE;
                } else {
                    transactionMode = TransactionMode.BEGIN_DEFERRED;
                }
            }
            if (transactionMode != null) {
                return new ExecStatement(db, str, transactionMode);
            }
            if (substring.equals("PRA")) {
                String lowerCase = upperCase.toLowerCase(Locale.ROOT);
                lowerCase.getClass();
                if (StringUtils.contains(StringUtils.substringAfter(lowerCase, "journal_mode", ""), "=", false)) {
                    isJournalModePragma = true;
                }
            }
            if (isJournalModePragma) {
                // In SQLite, setting journal_mode also returns a row, so the exec statement
                // carries a query statement for the same text.
                return new ExecStatement(db, str, new QueryStatement(db, str));
            }
            switch (substring.hashCode()) {
                case 79487:
                    if (substring.equals("PRA")) {
                        return new QueryStatement(db, str);
                    }
                    return new ExecStatement(db, str);
                case 81978:
                    if (substring.equals("SEL")) {
                        return new QueryStatement(db, str);
                    }
                    return new ExecStatement(db, str);
                case 85954:
                    if (substring.equals("WIT")) {
                        return new QueryStatement(db, str);
                    }
                    return new ExecStatement(db, str);
                default:
                    return new ExecStatement(db, str);
            }
        }
        // Reached only when the database is closed. throw null still ends the method, with a
        // NullPointerException, if throwSqlError were to return.
        CommonUtils.throwSqlError(21, "connection is closed");
        throw null;
    }

    @Override // java.lang.AutoCloseable
    public final void close() throws IOException {
        // Closing the parser closes the wrapped database, so a try-with-resources block ends the
        // connection.
        this.connection.close();
    }
}
