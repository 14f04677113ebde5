/*
 * Declares one shared int constant, assigned zero in a static initializer.
 */
package com.jp.adblock.obfuscated;

public abstract class DefaultFlags extends BaseObject {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }
}
