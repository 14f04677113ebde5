/*
 * Passes its single integer to SizeSpecBase and adds nothing of its own.
 */
package com.jp.adblock.obfuscated;

public final class FixedSizeSpec extends SizeSpecBase {

    public
     FixedSizeSpec(int i) {
        super(i);
    }
}
