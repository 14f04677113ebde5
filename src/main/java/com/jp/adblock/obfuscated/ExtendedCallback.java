/*
 * A subinterface of BaseCallback that adds no members of its own.
 */
package com.jp.adblock.obfuscated;

public interface ExtendedCallback extends BaseCallback {
}
