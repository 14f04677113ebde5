/*
 * Gives one shared instance through the static INSTANCE field.
 */
package com.jp.adblock.obfuscated;

public final class SingletonHolder {
    public static final SingletonHolder INSTANCE = new SingletonHolder();
}
