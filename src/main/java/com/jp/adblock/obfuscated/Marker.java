/*
 * Interface with no methods, so implementing it adds no behavior.
 */
package com.jp.adblock.obfuscated;

public interface Marker {

}
