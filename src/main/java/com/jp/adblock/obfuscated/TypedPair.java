/*
 * An immutable pair of an ActivityResultContract and a BooleanCallback; the constructor takes the
 * callback first and the contract second.
 */
package com.jp.adblock.obfuscated;

public final class TypedPair {

    public final ActivityResultContract primary;
    public final BooleanCallback secondary;

    public TypedPair(final BooleanCallback secondary, final ActivityResultContract primary) {
        this.primary = primary;
        this.secondary = secondary;
    }
}
