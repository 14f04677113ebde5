/*
 * Immutable holder of a key class, a value class and a Converter, all set once in the constructor.
 */
package com.jp.adblock.obfuscated;

public final class TypePair {
    public final Converter converter;
    public final Class keyClass;
    public final Class valueClass;

    public TypePair(Class cls, Class cls2, Converter converter) {
        this.keyClass = cls;
        this.valueClass = cls2;
        this.converter = converter;
    }
}
