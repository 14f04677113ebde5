/*
 * Four sizing modes; their declaration order fixes each ordinal value.
 */
package com.jp.adblock.obfuscated;

public enum DimensionBehaviour {
    FIXED,
    WRAP_CONTENT,
    MATCH_CONSTRAINT,
    MATCH_PARENT
}
