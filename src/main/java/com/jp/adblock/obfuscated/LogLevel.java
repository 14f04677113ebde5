/*
 * Declares three log levels: NONE, WARNING and ERROR.
 */
package com.jp.adblock.obfuscated;

public enum LogLevel {
    NONE,
    WARNING,
    ERROR
}
