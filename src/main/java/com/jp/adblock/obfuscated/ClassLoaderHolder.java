/*
 * Holds a zero DEFAULT_FLAGS constant; loading the class also requests its class loader.
 */
package com.jp.adblock.obfuscated;

public abstract class ClassLoaderHolder {

    public static final int DEFAULT_FLAGS = 0;

    static {
        ClassLoaderHolder.class.getClassLoader();
    }
}
