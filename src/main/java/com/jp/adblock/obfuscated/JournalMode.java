/*
 * Three journal mode choices as plain constants with no behavior.
 */
package com.jp.adblock.obfuscated;

public enum JournalMode {
    AUTOMATIC,
    TRUNCATE,
    WRITE_AHEAD_LOGGING
}
