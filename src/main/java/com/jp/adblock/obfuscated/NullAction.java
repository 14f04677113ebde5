/*
 * The single shared instance of a BackupState implementation that has no members.
 */
package com.jp.adblock.obfuscated;

public final class NullAction implements BackupState {
    public static final NullAction instance = new NullAction();
}
