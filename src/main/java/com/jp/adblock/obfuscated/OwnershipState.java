/*
 * Lists four ownership states as plain constants with no fields or methods.
 */
package com.jp.adblock.obfuscated;

public enum OwnershipState {
    OWNED,
    OWNED_UNSETTLED,
    NOT_OWNED,
    UNKNOWN
}
