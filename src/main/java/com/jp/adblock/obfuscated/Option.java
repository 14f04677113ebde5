/*
 * Identifies an option by its key string alone, so Options can find a value by key while each
 * Option keeps its own fallback value.
 */
package com.jp.adblock.obfuscated;

/**
 * A named image-loading option with a default value, kept in Options. Options with the same key
 * are equal.
 */
public final class Option {
    public final Object defaultValue;
    public final String key;

    public Option(String key, Object defaultValue) {
        // Throws NullPointerException on a null key, because equals and hashCode both call methods
        // on it.
        key.getClass();
        this.key = key;
        this.defaultValue = defaultValue;
    }

    /**
     * Takes the default first and the key second, the reverse of the constructor's order.
     */
    public static Option of(Object defaultValue, String key) {
        return new Option(key, defaultValue);
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Option && this.key.equals(((Option) other).key);
    }

    @Override
    public int hashCode() {
        return this.key.hashCode();
    }

    @Override
    public String toString() {
        return "Option{key='" + this.key + "'}";
    }
}
