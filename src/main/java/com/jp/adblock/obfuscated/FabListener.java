package com.jp.adblock.obfuscated;

/**
 * Marks the shared browser helpers as a listener type for the floating action buttons; it adds
 * no members.
 */
public interface FabListener {
}
