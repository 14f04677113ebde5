/*
 * Marker type that adds no members to the menu component contract.
 */
package com.jp.adblock.obfuscated;

public interface BrowserMenuItem extends MenuComponent {}
