package com.jp.adblock.obfuscated;

/**
 * A prepared statement that one download record is written into, parameter by parameter (indices
 * from 1, in the statement's column order).
 */
public interface RecordStatement {
    /** Binds a number to the parameter at index. */
    void write(int index, long value);

    /** Binds a text to the parameter at index. */
    void writeText(int index, String value);

    /** Binds null to the tag parameter, the only one that may be empty. */
    void writeNull();
}
