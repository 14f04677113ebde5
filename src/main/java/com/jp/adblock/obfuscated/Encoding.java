/*
 * A value type over one non-null name; a null name is refused with NullPointerException. Two
 * encodings are equal exactly when their names are equal, case included. Example: new
 * Encoding("json") equals another new Encoding("json"), and both hash to "json".hashCode() ^
 * 1000003.
 */
package com.jp.adblock.obfuscated;

/**
 * The name of the format an event's payload is written in, such as "proto" or "json".
 */
public final class Encoding {
    public final String name;

    public Encoding(String name) {
        if (name == null) {
            throw new NullPointerException("name is null");
        }
        this.name = name;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        return other instanceof Encoding && name.equals(((Encoding) other).name);
    }

    @Override
    public final int hashCode() {
        return name.hashCode() ^ 1000003;
    }

    @Override
    public final String toString() {
        return "Encoding{name=\"" + name + "\"}";
    }
}
