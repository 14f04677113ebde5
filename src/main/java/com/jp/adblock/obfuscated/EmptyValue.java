/*
 * A JSON element with no content, shared through INSTANCE; every EmptyValue equals every other and
 * all share one class-based hash code.
 */
package com.jp.adblock.obfuscated;

public final class EmptyValue extends JsonElement {

    public static final EmptyValue INSTANCE = new EmptyValue();

    @Override
    public final boolean equals(Object obj) {
        return obj instanceof EmptyValue;
    }

    @Override
    public final int hashCode() {
        return EmptyValue.class.hashCode();
    }
}
