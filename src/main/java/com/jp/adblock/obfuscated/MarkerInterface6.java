/*
 * Declares no members, so implementing it adds a type and no behaviour.
 */
package com.jp.adblock.obfuscated;

public interface MarkerInterface6 {}
