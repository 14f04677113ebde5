/*
 * Stateless BackupResult value, shared through its single INSTANCE field.
 */
package com.jp.adblock.obfuscated;

public final class DefaultInstance implements BackupResult {
    public static final DefaultInstance INSTANCE = new DefaultInstance();
}
