/*
 * Singleton listener whose encode accepts no value; the static block calls qh0.a once with a fixed
 * string when the class loads.
 */
package com.jp.adblock.obfuscated;

public final class NullConverter implements ExtendedListener{
    public static final NullConverter INSTANCE = new NullConverter();

    static {
        qh0.a("clientMetrics");
    }

    // Encoding always fails with a ClassCastException.
    @Override
    public final void encode(Object value, Object context) {
        // A null value throws NullPointerException here, before the ClassCastException.
        value.getClass();
        throw new ClassCastException();
    }
}
