/*
 * One shared instance stands for a wrong password; equals is not overridden, so compare it by
 * identity.
 */
package com.jp.adblock.obfuscated;

/**
 * An encrypted backup that the given password does not open.
 */
public final class BackupResultEmpty implements BackupResult {
    public static final BackupResultEmpty INSTANCE = new BackupResultEmpty();

    @Override
    public final String toString() {
        return "WrongPassword";
    }
}
