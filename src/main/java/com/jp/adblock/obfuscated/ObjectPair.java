/*
 * Holds two values and compares, hashes and prints by them, so equal components make equal pairs.
 * It serializes only if both values are serializable.
 */
package com.jp.adblock.obfuscated;

import java.io.Serializable;

public final class ObjectPair implements Serializable {

    public final Object first;

    public final Object second;

    public ObjectPair(Object first, Object second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ObjectPair)) {
            return false;
        }
        ObjectPair objectPair = (ObjectPair) obj;
        if (!ObjectUtils.equals(this.first, objectPair.first) || !ObjectUtils.equals(this.second, objectPair.second)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        Object firstValue = this.first;
        int secondHash = 0;
        // The hash is 31 × hash(first) + hash(second), where a null side counts as 0. Example:
        // component hashes 1 and 2 give 33.
        int hashCode = (firstValue == null ? 0 : firstValue.hashCode()) * 31;
        Object secondValue = this.second;
        if (secondValue != null) {
            secondHash = secondValue.hashCode();
        }
        return hashCode + secondHash;
    }

    @Override
    public final String toString() {
        // Prints as "(first, second)" using each value's string form.
        return "(" + this.first + ", " + this.second + ")";
    }
}
