/*
 * Four logging levels; code comparing them by ordinal sees the order NONE, BASIC, HEADERS, BODY.
 */
package com.jp.adblock.obfuscated;

public enum LogLevel2 {
    NONE,
    BASIC,
    HEADERS,
    BODY
}
