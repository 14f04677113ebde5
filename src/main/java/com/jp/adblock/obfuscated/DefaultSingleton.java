/*
 * Provides one shared StoragePaths instance through INSTANCE; the class is final.
 */
package com.jp.adblock.obfuscated;

public final class DefaultSingleton extends StoragePaths {

    public static final DefaultSingleton INSTANCE = new DefaultSingleton();

}
