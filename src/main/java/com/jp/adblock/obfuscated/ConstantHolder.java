/*
 * Holds one shared static EmptyMenuResult instance, exposed as DEFAULT.
 */
package com.jp.adblock.obfuscated;

public abstract class ConstantHolder {
    public static final EmptyMenuResult DEFAULT = new EmptyMenuResult();
}
