/*
 * Three outcomes of a PIN check, returned in place of a boolean.
 */
package com.jp.adblock.obfuscated;

/**
 * Result of checking an entered app lock PIN: right, wrong, or refused while the lockout after
 * too many failures runs.
 */
public enum PinCheckResult {
    RIGHT,
    WRONG,
    WAIT
}
