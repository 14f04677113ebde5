/*
 * Wraps a Class; two wrappers are equal when they hold equal classes, the hashCode is the class's
 * own, and toString adds a note that Kotlin reflection is not available.
 */
package com.jp.adblock.obfuscated;

public final class ds1 implements hq {
    public final Class jClass;

    public ds1(Class cls) {
        // getClass() throws NullPointerException for a null class at construction.
        cls.getClass();
        this.jClass = cls;
    }

    public final boolean equals(Object obj) {
        if (obj instanceof ds1) {
            if (ObjectUtils.areEqual(this.jClass, ((ds1) obj).jClass)) {
                return true;
            }
        }
        return false;
    }

    public final int hashCode() {
        return this.jClass.hashCode();
    }

    public final String toString() {
        return this.jClass.toString() + " (Kotlin reflection is not available)";
    }
}
