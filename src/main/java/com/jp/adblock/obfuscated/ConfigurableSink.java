/*
 * Declares no members of its own; it only extends MarkerInterface6.
 */
package com.jp.adblock.obfuscated;

public interface ConfigurableSink extends MarkerInterface6 {
}
