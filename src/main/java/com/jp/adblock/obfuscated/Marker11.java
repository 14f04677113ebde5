/*
 * Declares an interface with no members, so implementing it adds no methods.
 */
package com.jp.adblock.obfuscated;

public interface Marker11 {
}
