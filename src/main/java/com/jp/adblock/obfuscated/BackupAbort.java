/*
 * A stateless singleton result with one shared INSTANCE. toString names the case.
 */
package com.jp.adblock.obfuscated;

/**
 * Reading a backup before a restore stopped: its password is wrong.
 */
public final class BackupAbort implements BackupResult {
    public static final BackupAbort INSTANCE = new BackupAbort();

    @Override
    public final String toString() {
        return "WrongPassword";
    }
}
