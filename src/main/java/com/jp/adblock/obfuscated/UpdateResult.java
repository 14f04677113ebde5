/*
 * The declaration order fixes the ordinals: UPDATED 0, FAILED 1, TOO_BIG 2.
 */
package com.jp.adblock.obfuscated;

/**
 * The outcome of downloading one filter list: stored, failed, or rejected for its size.
 */
public enum UpdateResult {
    UPDATED,
    FAILED,
    TOO_BIG
}
