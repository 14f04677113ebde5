/*
 * Interface that adds nothing to ValueEncoder and serves only as a narrower type.
 */
package com.jp.adblock.obfuscated;

public interface ExtendedListener extends ValueEncoder {
}
